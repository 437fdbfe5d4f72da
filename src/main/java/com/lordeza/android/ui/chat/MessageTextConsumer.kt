/*
 * Stores the dialog text in the presenter after trimming leading and trailing whitespace.
 */
package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Action1

internal class MessageTextConsumer(private val presenter: ChatPresenter) : Action1<ProcessDialogArgs> {

    override fun call(args: ProcessDialogArgs) {
        this.presenter.setMessageText(args.text.trim())
    }
}
