package com.lordeza.android.ui.signup

import io.reactivex.functions.Function

/**
 * Passes the combined validity through unchanged.
 */
internal object BooleanIdentityMapper : Function<Boolean, Boolean> {
    override fun apply(it: Boolean): Boolean {
        return it
    }
}
