/*
 * Error callback for the message text stream; it only logs the failure under the presenter's tag.
 */
package com.lordeza.android.ui.chat

import rx.functions.Action1

internal class MessageTextErrorHandler(private val presenter: ChatPresenter) : Action1<Throwable> {

    override fun call(e: Throwable) {
        this.presenter.log.error(this.presenter.TAG, "Fail to get message text", e)
    }
}
