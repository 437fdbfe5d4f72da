/*
 * Maps a phone-validation result to a code request. For a valid number it shows progress and asks
 * the auth service for a code for the phone, formatted with the presenter's current dial code.
 */
package com.lordeza.android.ui.signin

import rx.functions.Func1
import rx.Observable

internal class CodeRequestMapper(
    private val presenter: SignInPresenter,
    private val phone: String
) : Func1<Boolean, Observable<Int>> {

    /**
     * An invalid number (its error already shown) requests nothing.
     */
    override fun call(validPhone: Boolean): Observable<Int> {
        if (!validPhone) return Observable.empty()
        presenter.view.showProgress()
        return presenter.mAuthService.requestPhoneCode(presenter.formatPhone(phone, presenter.selectedDialCode))
    }
}
