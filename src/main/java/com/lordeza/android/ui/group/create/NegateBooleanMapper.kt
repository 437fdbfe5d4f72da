/*
 * Flips its Boolean input, so false becomes true and true becomes false.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Func1

internal object NegateBooleanMapper : Func1<Boolean, Boolean> {
    override fun call(t: Boolean): Boolean = t.not()
}
