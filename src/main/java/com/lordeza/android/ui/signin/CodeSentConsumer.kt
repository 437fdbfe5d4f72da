/*
 * On success, shows message 0 and hides progress; the Int value is ignored.
 */
package com.lordeza.android.ui.signin

import rx.functions.Action1

internal class CodeSentConsumer(
    private val presenter: SignInPresenter
) : Action1<Int> {
    override fun call(message: Int) {
        presenter.view.showMessage(0)
        presenter.view.hideProgress()
    }
}
