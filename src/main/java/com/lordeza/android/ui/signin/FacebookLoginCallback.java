/*
 * Receives the outcome of a Facebook login and forwards it to the sign-in presenter. On success it
 * passes the access token's string; on error it passes the FacebookException.
 */
package com.lordeza.android.ui.signin;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final SignInActivity activity;

    FacebookLoginCallback(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     * The Facebook access token is exchanged for the app's own credentials.
     */
    @Override
    public void onSuccess(LoginResult result) {
        activity.getPresenter().signInWithFacebook(result.getAccessToken().getToken());
    }

    /**
     * A cancelled login is ignored: the presenter is not told, and the screen stays as it is.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        activity.getPresenter().onFacebookError(error);
    }
}
