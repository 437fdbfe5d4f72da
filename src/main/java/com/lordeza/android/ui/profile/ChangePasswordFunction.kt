/*
 * Turns the trigger from changePassword into the auth repository's requestPhoneCode call for
 * newPassword, showing progress first; the incoming Int is ignored.
 */
package com.lordeza.android.ui.profile

import rx.Observable
import rx.functions.Func1

class ChangePasswordFunction(private val presenter: ProfilePresenter, private val newPassword: String) : Func1<Int, Observable<Int>> {

    override fun call(integer: Int): Observable<Int> {
        presenter.view.showProgress()
        return presenter.mAuthService.requestPhoneCode(newPassword)
    }
}
