package com.lordeza.android.ui.splash

import i.b.o

/**
 * Passes the permission flag through unchanged.
 */
internal object IdentityMapper : o<Boolean, Boolean> {
    override fun a(isPermissionGranted: Boolean): Boolean {
        return isPermissionGranted
    }

}
