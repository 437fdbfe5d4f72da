package com.lordeza.android.ui.signin

import i.b.o
import i.h_2

internal class CodeResendRequestMapper(
    private val presenter: SignInPresenter,
    private val phone: String
) : o<Boolean, h_2<Int>> {

    /**
     * The requested flag is ignored. The phone is formatted with the dial code selected at call
     * time.
     */
    override fun a(requested: Boolean): h_2<Int> {
        presenter.view.showProgress()
        return presenter.authRepository.requestPhoneCode(presenter.formatPhone(phone, presenter.selectedDialCode))
    }
}
