/*
 * Rx function that returns its Boolean unchanged, so filter(BooleanIdentity) lets through only
 * true values.
 */
package com.lordeza.android.ui.chat.complaint

import rx.functions.Func1

internal object BooleanIdentity : Func1<Boolean, Boolean> {
    override fun call(t: Boolean): Boolean {
        return identity(t)
    }

    fun identity(b: Boolean): Boolean {
        return b
    }
}
