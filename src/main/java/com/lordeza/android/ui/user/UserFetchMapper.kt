/*
 * Turns any AuthResult into a fresh load of the presenter's user by userId; the result's contents
 * are not read.
 */
package com.lordeza.android.ui.user

import app.model.User
import app.auth.AuthResult
import rx.Observable
import rx.functions.Func1

internal class UserFetchMapper(private val presenter: UserProfilePresenter) : Func1<AuthResult, Observable<User>> {
    override fun call(result: AuthResult): Observable<User> {
        return presenter.userService.loadUser(presenter.userId)
    }
}
