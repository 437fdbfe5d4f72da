/*
 * Click handler for the send-code area; it makes the same verifyPhoneCode call as
 * NextClickListener, passing the stored phone number and the code currently typed.
 */
package com.lordeza.android.ui.code_confirm;

import android.view.View;

import com.lordeza.android.ui.signin.SignInPresenter;

class SendCodeClickListener implements View.OnClickListener {

    final CodeConfirmActivity activity;

    SendCodeClickListener(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SignInPresenter presenter = (SignInPresenter)activity.getPresenter();
        presenter.verifyPhoneCode(activity.phoneNumber, activity.etCode.getText().toString());

    }
}
