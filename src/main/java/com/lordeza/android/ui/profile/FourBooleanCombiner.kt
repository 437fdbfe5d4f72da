package com.lordeza.android.ui.profile

import i.b.r

/**
 * Ignores all four flags and returns Unit, so their values never reach the result.
 */
internal object FourBooleanCombiner :
    r<Boolean, Boolean, Boolean, Boolean, Unit> {
    override fun a(
        username: Boolean,
        email: Boolean,
        phone: Boolean,
        address: Boolean
    ) {
    }
}
