package com.lordeza.android.ui.signin

import rx.functions.Func1
import rx.Observable

internal class CodeResendRequestMapper(
    private val presenter: SignInPresenter,
    private val phone: String
) : Func1<Boolean, Observable<Int>> {

    /**
     * An invalid number requests nothing. The phone is formatted with the dial code selected at
     * call time.
     */
    override fun call(requested: Boolean): Observable<Int> {
        if (!requested) return Observable.empty()
        presenter.view.showProgress()
        return presenter.mAuthService.requestPhoneCode(presenter.formatPhone(phone, presenter.selectedDialCode))
    }
}
