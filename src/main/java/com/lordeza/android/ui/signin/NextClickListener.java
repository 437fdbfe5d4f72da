package com.lordeza.android.ui.signin;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final SignInActivity activity;

    NextClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests an SMS code for the typed number; on success the code screen opens.
     */
    @Override
    public void onClick(View view) {
        activity.getPresenter().resendCode(activity.phoneNumberView.getPhoneNumber());
    }
}
