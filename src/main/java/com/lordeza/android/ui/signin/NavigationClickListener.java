package com.lordeza.android.ui.signin;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    final SignInActivity activity;

    NavigationClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves sign-in with RESULT_CANCELED, so the caller does not resume its action.
     */
    @Override
    public void onClick(View view) {
        activity.setResult(SignInActivity.RESULT_CANCELED);
        activity.finish();
    }
}
