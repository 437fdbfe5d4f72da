/*
 * Binds SignInActivity's view fields by id and routes the Facebook button's click to
 * onFacebookSignInButtonClick; unbind undoes both.
 */
package com.lordeza.android.ui.signin;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordeza.android.app.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View facebookButton;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Looks the views up from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    View view;
    // The button is also kept in its own field so that unbind can detach its listener.
    facebookButton = view = Utils.findRequiredView(source, R.id.sign_in__button__facebook, "field 'mFacebookLoginButton' and method 'onFacebookSignInButtonClick'");
    target.mFacebookLoginButton = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap starts
    // only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookSignInButtonClick();
      }
    });
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tbSignIn, "field 'toolbar'", Toolbar.class);
    target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.sign_in_input_country_code, "field 'phoneNumberView'", PhoneNumberView.class);
    target.links = Utils.findRequiredViewAsType(source, R.id.tvSignInLinks, "field 'links'", TextView.class);
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.sign_in_phone_layout, "field 'mConfirmButton'", RelativeLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.btnSignInNext, "field 'next'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SignInActivity target = this.target;
    target.mFacebookLoginButton = null;
    target.toolbar = null;
    target.phoneNumberView = null;
    target.links = null;
    target.mConfirmButton = null;
    target.next = null;

    // Removing the listener stops the button from holding the anonymous listener that refers to
    // target; a second unbind fails because target is already null.
    unbind_facebookButton();
    this.target = null;
  }

  private void unbind_facebookButton() {
    facebookButton.setOnClickListener(null);
    facebookButton = null;
  }
}
