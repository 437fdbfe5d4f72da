/*
 * Returns its Boolean unchanged; submit maps the combined form validity through it.
 */
package com.lordeza.android.ui.signup

import rx.functions.Func1

internal object BooleanIdentityMapper : Func1<Boolean, Boolean> {
    override fun call(it: Boolean): Boolean {
        return it
    }
}
