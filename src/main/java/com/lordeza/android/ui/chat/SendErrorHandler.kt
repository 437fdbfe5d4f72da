/*
 * Handles a failed attachment send: it logs the failure, shows it wrapped in a MessageError, hides
 * progress, and puts the sent text back into the input.
 */
package com.lordeza.android.ui.chat

import app.di.session2.MessageError
import rx.functions.Action1

class SendErrorHandler(private val presenter: MessageWithAttachmentPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.log.error(presenter.TAG, "Fail to send message", error)
        presenter.view.apply {
            showError(MessageError("Fail to get message text", error))
            hideProgress()
            setInputText(presenter.sentText)
        }
    }
}
