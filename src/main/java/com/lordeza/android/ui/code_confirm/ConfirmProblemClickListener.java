/*
 * Asks the activity's SignInPresenter to request a new code for the stored phone number; the cast
 * assumes getPresenter() returns a SignInPresenter.
 */
package com.lordeza.android.ui.code_confirm;

import android.view.View;

import com.lordeza.android.ui.signin.SignInPresenter;

class ConfirmProblemClickListener implements View.OnClickListener {

    final CodeConfirmActivity activity;

    ConfirmProblemClickListener(CodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((SignInPresenter) activity.getPresenter()).requestCode((activity.phoneNumber));

    }
}
