/*
 * On success, ignores the Int, shows message 0 and navigates to code entry with the formatted
 * phone.
 */
package com.lordeza.android.ui.signin

import rx.functions.Action1

internal class CodeSendSuccessConsumer(
    private val presenter: SignInPresenter,
    private val phone: String
) :
    Action1<Int> {
    override fun call(message: Int) {
        presenter.view.showMessage(0)
        presenter.view.navigateToCode(presenter.formatPhone(phone, presenter.selectedDialCode))
    }
}
