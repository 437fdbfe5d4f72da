package com.lordeza.android.ui.common

import com.google.android.material.textfield.TextInputEditText
import i.b.o

internal class TextValueMapper(private val input: TextInputEditText) : o<Boolean, ProcessDialogArgs> {

    /**
     * Ignores the value and reads the input's current text, with flag true.
     */
    override fun a(value: Boolean): ProcessDialogArgs {
        return ProcessDialogArgs(input.text.toString(), true)
    }
}
