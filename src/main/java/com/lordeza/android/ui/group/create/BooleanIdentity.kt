package com.lordeza.android.ui.group.create

import i.b.o

/**
 * Returns its input unchanged, so true stays true and false stays false.
 */
internal object BooleanIdentity : o<Boolean, Boolean> {
    override fun a(t: Boolean): Boolean = t
}
