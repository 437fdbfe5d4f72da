/*
 * Click handler for confirming on the sign-in screen. It reads the phone number from the
 * activity's view and passes it to the presenter's resendCode.
 */
package com.lordeza.android.ui.signin;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final SignInActivity activity;

    ConfirmClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Does the same as NextClickListener.
     */
    @Override
    public void onClick(View view) {
        activity.getPresenter().resendCode(activity.phoneNumberView.getPhoneNumber());
    }
}
