/*
 * Turns each text-change event into ProcessDialogArgs holding the new text with the flag false,
 * unlike the field reads, which pass true.
 */
package com.lordeza.android.ui.group.create

import com.lordeza.android.ui.common.ProcessDialogArgs
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.functions.Func1

internal object DescriptionTextMapper : Func1<TextViewTextChangeEvent, ProcessDialogArgs> {
    override fun call(t: TextViewTextChangeEvent): ProcessDialogArgs =
            ProcessDialogArgs(t.text().toString(), false)
}
