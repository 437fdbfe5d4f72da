/*
 * An Rx mapping step that ignores the authentication result it receives and switches to loading
 * the user whose id the presenter holds, through the presenter's user service.
 */
package com.lordeza.android.ui.user

import app.auth.AuthResult
import app.model.User
import rx.Observable
import rx.functions.Func1

internal class UserFetchMapper2(private val presenter: UserProfilePresenter): Func1<AuthResult, Observable<User>> {

    override fun call(it: AuthResult): Observable<User> {
        return presenter.userService.loadUser(presenter.userId)
    }

}
