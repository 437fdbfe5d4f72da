/*
 * Returns the flag unchanged, so when used as a filter it keeps only true values.
 */
package com.lordeza.android.ui.splash

import rx.functions.Func1

internal object IdentityMapper : Func1<Boolean, Boolean> {
    override fun call(isPermissionGranted: Boolean): Boolean {
        return isPermissionGranted
    }

}
