/*
 * Maps each text-change event to ProcessDialogArgs holding the new text and false, as
 * observeTextInput's typing branch.
 */
package com.lordeza.android.ui.common

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.functions.Func1

internal object TextChangeMapper : Func1<TextViewTextChangeEvent, ProcessDialogArgs> {

    override fun call(event: TextViewTextChangeEvent): ProcessDialogArgs {
        return ProcessDialogArgs(event.text().toString(), false)
    }
}
