/*
 * An Rx mapping step that replaces the incoming authentication result with a fresh load of the
 * presenter's user, by id, through the presenter's user service.
 */
package com.lordeza.android.ui.user

import app.auth.AuthResult
import app.model.User
import rx.Observable
import rx.functions.Func1

internal class UserRetryMapper(private val presenter: UserProfilePresenter): Func1<AuthResult, Observable<User>> {

    override fun call(it: AuthResult): Observable<User> {
        return presenter.userService.loadUser(presenter.userId)
    }

}
