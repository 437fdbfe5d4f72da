/*
 * Assigns the code-confirm activity's view fields from a layout root and clears them again on
 * unbind.
 */
package com.lordeza.android.ui.code_confirm;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.lordeza.android.app.R;

public class CodeConfirmActivity_ViewBinding implements Unbinder {
  private CodeConfirmActivity activity;

  public CodeConfirmActivity_ViewBinding(CodeConfirmActivity activity) {
    // Uses the window's decor view as the lookup root, so the content view must be set before this
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public CodeConfirmActivity_ViewBinding(CodeConfirmActivity activity, View view) {
    this.activity = activity;
    // Butter Knife's findRequiredViewAsType throws if a view id is absent or has another type; the
    // string names the field in that error message.
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.tbConfirm, "field 'toolbar'", Toolbar.class);
    activity.etCode = Utils.findRequiredViewAsType(view, R.id.confirm_input, "field 'etCode'", TextInputEditText.class);
    activity.sendCode = Utils.findRequiredViewAsType(view, R.id.send_code_layout, "field 'sendCode'", RelativeLayout.class);
    activity.confirmProblem = Utils.findRequiredViewAsType(view, R.id.tvConfirmCodeProblem, "field 'confirmProblem'", TextView.class);
    activity.next = Utils.findRequiredViewAsType(view, R.id.btnConfirmNext, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
   CodeConfirmActivity activity = this.activity;
    // A second unbind() throws; clearing this.activity first marks the binding as cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
      activity.toolbar = null;
      activity.etCode = null;
      activity.sendCode = null;
      activity.confirmProblem = null;
      activity.next = null;
    }
  }
}
