package com.lordeza.android.ui.user

import app.auth.AuthResult
import app.model.User
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Reloads the user once authentication emits.
 */
internal class UserReloadMapper(private val presenter: UserProfilePresenter): Function<AuthResult, Observable<User>> {

    /**
     * The auth result only orders the call; the id comes from the presenter at call time.
     */
    override fun apply(it: AuthResult): Observable<User> {
        return presenter.getUserService().fetchUser(presenter.getUserId())
    }

}
