/*
 * On a message load failure, logs it, shows a MessageFailure on the chat view, hides progress and
 * clears the presenter's loadingMore flag.
 */
package com.lordeza.android.ui.chat

import app.di.session2.MessageFailure

internal class MessagesLoadErrorHandler(private val presenter: ChatPresenter) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        this.presenter.log.error(this.presenter.TAG, "Fail to load messages", error)
        this.presenter.chatView.showError(MessageFailure("Fail to load messages", error))
        this.presenter.chatView.hideProgress()
        this.presenter.loadingMore = false
    }
}
