/*
 * An Rx mapping step that, once authentication yields a result, ignores it and loads the user with
 * the presenter's userId from the presenter's user service.
 */
package com.lordeza.android.ui.user

import app.auth.AuthResult
import app.model.User
import rx.Observable
import rx.functions.Func1

internal class UserReloadMapper(private val presenter: UserProfilePresenter): Func1<AuthResult, Observable<User>> {

    override fun call(it: AuthResult): Observable<User> {
        return presenter.userService.loadUser(presenter.userId)
    }

}
