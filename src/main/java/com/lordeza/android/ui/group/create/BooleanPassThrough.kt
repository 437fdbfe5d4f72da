package com.lordeza.android.ui.group.create

import i.b.o

/**
 * Returns its input unchanged; it never filters or inverts the value.
 */
internal object BooleanPassThrough : o<Boolean, Boolean> {
    override fun a(t: Boolean): Boolean = t
}
