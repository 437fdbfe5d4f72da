package com.lordeza.android.ui.signin

import i.b.b_2

internal class CodeSendSuccessConsumer(
    private val presenter: SignInPresenter,
    private val phone: String
) :
    b_2<Int> {
    /**
     * Formats the phone again from the current selectedDialCode rather than reusing the earlier
     * request's value.
     */
    override fun a(message: Int) {
        presenter.view.showMessage(0)
        presenter.view.navigateToCode(presenter.formatPhone(phone, presenter.selectedDialCode))
    }
}
