/*
 * Binds the four child views of a PhoneNumberView into its fields by id, and clears them again in
 * unbind.
 */
package com.lordeza.android.ui.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordeza.android.app.R;

public class PhoneNumberView_ViewBinding implements Unbinder {
  private PhoneNumberView target;

  @UiThread
  public PhoneNumberView_ViewBinding(PhoneNumberView target) {
    // The view is its own source, because its children were inflated into it.
    this(target, target);
  }

  @UiThread
  public PhoneNumberView_ViewBinding(PhoneNumberView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, if the id is absent or the
    // view has a different type.
    target.flagView = Utils.findRequiredViewAsType(source, R.id.phone_number_view__img__flag, "field 'flagView'", ImageView.class);
    target.codeLabel = Utils.findRequiredViewAsType(source, R.id.phone_number_view__lbl__code, "field 'codeLabel'", TextView.class);
    target.phoneNumberInput = Utils.findRequiredViewAsType(source, R.id.phone_number_view__input__phone, "field 'phoneNumberInput'", AppCompatEditText.class);
    target.errorLabel = Utils.findRequiredViewAsType(source, R.id.phone_number_view__lbl__error, "field 'errorLabel'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Nulls the fields and then target; a second unbind would fail, because target is already
    // null.
    PhoneNumberView target = this.target;
    target.flagView = null;
    target.codeLabel = null;
    target.phoneNumberInput = null;
    target.errorLabel = null;

    this.target = null;
  }

}
