/*
 * Passes image-send failures to the presenter, tagged as a message-with-image action.
 */
package com.lordeza.android.ui.chat

import rx.functions.Action1

class SendImageErrorHandler(private val presenter: ChatPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) = presenter.handleSendError(error, ChatView.ChatAction.SEND_MESSAGE_WITH_IMAGE)
}
