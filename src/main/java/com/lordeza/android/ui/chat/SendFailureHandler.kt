/*
 * On a failed chat send, it hides the sending state and restores the pending text. It then lets
 * the presenter handle the error as a message send.
 */
package com.lordeza.android.ui.chat

import rx.functions.Action1

class SendFailureHandler(private val presenter: ChatPresenter): Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.view.apply {
            hideSending()
            setInputText(presenter.pendingText)
        }
        presenter.handleSendError(error, ChatView.ChatAction.SEND_MESSAGE)
    }
}
