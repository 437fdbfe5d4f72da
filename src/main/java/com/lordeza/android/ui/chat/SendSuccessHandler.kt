/*
 * On a successful send, it hides progress, deletes the temporary image, and closes the screen with
 * a success result.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Action1

class SendSuccessHandler(private val presenter: MessageWithAttachmentPresenter) : Action1<Message> {
    override fun call(message: Message?) {
        presenter.view.hideProgress()
        presenter.removeTempImage()
        presenter.view.finishWithResult(true)
    }
}
