/*
 * Logs errors from the input text stream; nothing is shown to the user.
 */
package com.lordeza.android.ui.chat

import rx.functions.Action1

class TextLoadErrorHandler(private val presenter: MessageWithAttachmentPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.log.error(presenter.TAG, "Fail to get message text", error)
    }
}
