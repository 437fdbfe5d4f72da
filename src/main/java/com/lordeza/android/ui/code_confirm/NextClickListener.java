/*
 * Sends the typed code and the stored phone number to SignInPresenter.verifyPhoneCode on click;
 * the text is read at click time, so an empty field sends an empty string.
 */
package com.lordeza.android.ui.code_confirm;

import android.view.View;

import com.lordeza.android.ui.signin.SignInPresenter;

class NextClickListener implements View.OnClickListener {

    final CodeConfirmActivity activity;

    NextClickListener(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SignInPresenter presenter = (SignInPresenter)activity.getPresenter();
        presenter.verifyPhoneCode(activity.phoneNumber, activity.etCode.getText().toString());
    }
}
