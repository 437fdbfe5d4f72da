/*
 * Passes each Boolean through as is, so true stays true and false stays false.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Func1

internal object BooleanPassThrough : Func1<Boolean, Boolean> {
    override fun call(t: Boolean): Boolean = t
}
