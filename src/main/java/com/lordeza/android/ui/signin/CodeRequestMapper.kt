package com.lordeza.android.ui.signin

import i.b.o
import i.h_2

internal class CodeRequestMapper(
    private val presenter: SignInPresenter,
    private val phone: String
) : o<Boolean, h_2<Int>> {

    /**
     * The flag is not read. Every emission, false included, shows progress and then requests a
     * code.
     */
    override fun a(validPhone: Boolean): h_2<Int> {
        presenter.view.showProgress()
        return presenter.authRepository.requestPhoneCode(presenter.formatPhone(phone, presenter.selectedDialCode))
    }
}
