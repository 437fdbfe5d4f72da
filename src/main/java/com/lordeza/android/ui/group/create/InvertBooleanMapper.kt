/*
 * Returns the logical negation of its input, so true gives false.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Func1

internal object InvertBooleanMapper : Func1<Boolean, Boolean> {
    override fun call(t: Boolean): Boolean = t.not()
}
