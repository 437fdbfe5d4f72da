/*
 * Converts each TextView text change event into ProcessDialogArgs that hold the current text as a
 * String, with false as the second argument.
 */
package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Func1

internal object MessageTextMapper : Func1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, ProcessDialogArgs> {

    override fun call(event: com.jakewharton.rxbinding.widget.TextViewTextChangeEvent): ProcessDialogArgs {
        return ProcessDialogArgs(event.text().toString(), false)
    }
}
