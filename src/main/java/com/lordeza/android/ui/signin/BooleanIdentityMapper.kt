package com.lordeza.android.ui.signin

import i.b.o

/**
 * Returns its input unchanged; false is passed on, not filtered out.
 */
internal object BooleanIdentityMapper : o<Boolean, Boolean> {
    override fun a(validEmail: Boolean): Boolean {
        return validEmail
    }
}
