package com.lordeza.android.ui.group.create

import i.b.o

/**
 * Returns the negation of its input, the same as NegateBooleanMapper.
 */
internal object InvertBooleanMapper : o<Boolean, Boolean> {
    override fun a(t: Boolean): Boolean = t.not()
}
