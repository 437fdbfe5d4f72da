package com.lordeza.android.ui.common

import i.b.o

internal object InvertBooleanFunction : o<Boolean, Boolean> {

    /**
     * Used in observeTextInput on the input's boolean events.
     */
    override fun a(value: Boolean): Boolean {
        return !value
    }
}
