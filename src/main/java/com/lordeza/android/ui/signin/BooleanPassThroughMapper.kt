package com.lordeza.android.ui.signin

import i.b.o

internal object BooleanPassThroughMapper : o<Boolean, Boolean> {
    /**
     * Identity mapping: the validity flag reaches the next step unchanged, even when false.
     */
    override fun a(validPhone: Boolean): Boolean {
        return validPhone
    }
}
