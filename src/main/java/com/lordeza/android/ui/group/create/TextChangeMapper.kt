/*
 * Wraps each text-change event's text in ProcessDialogArgs with the flag false, just as
 * DescriptionTextMapper does.
 */
package com.lordeza.android.ui.group.create

import com.lordeza.android.ui.common.ProcessDialogArgs
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.functions.Func1

internal object TextChangeMapper : Func1<TextViewTextChangeEvent, ProcessDialogArgs> {
    override fun call(t: TextViewTextChangeEvent): ProcessDialogArgs =
            ProcessDialogArgs(t.text().toString(), false)
}
