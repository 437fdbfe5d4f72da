package com.lordeza.android.ui.group.create

import i.b.o

/**
 * Returns the opposite value: true becomes false and false becomes true.
 */
internal object NegateBooleanMapper : o<Boolean, Boolean> {
    override fun a(t: Boolean): Boolean = t.not()
}
