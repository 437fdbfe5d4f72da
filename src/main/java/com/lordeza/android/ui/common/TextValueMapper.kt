/*
 * Maps a focus event to ProcessDialogArgs holding the input's current text and true. The Boolean
 * is ignored, and the text is read when the event arrives.
 */
package com.lordeza.android.ui.common

import com.google.android.material.textfield.TextInputEditText
import rx.functions.Func1

internal class TextValueMapper(private val input: TextInputEditText) : Func1<Boolean, ProcessDialogArgs> {

    override fun call(value: Boolean): ProcessDialogArgs {
        return ProcessDialogArgs(input.text.toString(), true)
    }
}
