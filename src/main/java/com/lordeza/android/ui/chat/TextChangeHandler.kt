/*
 * Copies each text-change event's text into the presenter's messageText, which send later
 * snapshots.
 */
package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Action1

class TextChangeHandler(private val presenter: MessageWithAttachmentPresenter) : Action1<ProcessDialogArgs> {
    override fun call(it: ProcessDialogArgs) {
        presenter.messageText = it.text
    }
}
