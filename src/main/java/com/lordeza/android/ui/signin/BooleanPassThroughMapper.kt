/*
 * Maps a Boolean to itself unchanged, as an RxJava Func1 step.
 */
package com.lordeza.android.ui.signin

import rx.functions.Func1

internal object BooleanPassThroughMapper : Func1<Boolean, Boolean> {
    override fun call(validPhone: Boolean): Boolean {
        return validPhone
    }
}
