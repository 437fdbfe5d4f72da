package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ProcessDialogArgs
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.functions.Func1

object MessageItemMapper : Func1<TextViewTextChangeEvent, ProcessDialogArgs> {
    /**
     * The message argument is the text of event.text(). The second argument is always false here.
     */
    override fun call(event: TextViewTextChangeEvent): ProcessDialogArgs = ProcessDialogArgs(event.text().toString(), false)
}
