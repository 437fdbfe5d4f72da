/*
 * On a failed load it reveals the content pane first and then passes the error on, so in the
 * activity's showError a connection error can still hide it again.
 */
package com.lordeza.android.ui.user

import rx.functions.Action1

internal class UserLoadContentErrorConsumer(private val presenter: UserProfilePresenter): Action1<Throwable> {

    override fun call(it: Throwable) {
        presenter.view.showContent()
        presenter.view.showError(it)
    }

}
