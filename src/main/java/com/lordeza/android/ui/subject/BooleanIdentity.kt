/*
 * Passes a Boolean through unchanged, as a Func1 for RxJava operators that need one.
 */
package com.lordeza.android.ui.subject

import rx.functions.Func1

internal object BooleanIdentity : Func1<Boolean, Boolean> {

    override fun call(value: Boolean): Boolean {
        return identity(value)
    }


    private fun identity(value: Boolean): Boolean {
        return value
    }
}
