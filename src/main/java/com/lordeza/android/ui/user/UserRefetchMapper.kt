package com.lordeza.android.ui.user

import app.auth.AuthResult
import app.model.User
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Refetches the user once authentication emits.
 */
internal class UserRefetchMapper(private val presenter: UserProfilePresenter): Function<AuthResult, Observable<User>> {

    /**
     * The auth result is unused; it only orders the fetch. The id is read at call time.
     */
    override fun apply(it: AuthResult): Observable<User> {
        return presenter.getUserService().fetchUser(presenter.getUserId())
    }

}
