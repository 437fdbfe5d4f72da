package com.lordeza.android.ui.user

import app.auth.AuthResult
import app.model.User
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Retries the fetch once authentication emits.
 */
internal class UserRetryMapper(private val presenter: UserProfilePresenter): Function<AuthResult, Observable<User>> {

    /**
     * The auth result is unused; the id is read from the presenter at call time.
     */
    override fun apply(it: AuthResult): Observable<User> {
        return presenter.getUserService().fetchUser(presenter.getUserId())
    }

}
