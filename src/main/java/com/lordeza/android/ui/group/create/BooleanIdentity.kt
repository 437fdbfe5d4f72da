/*
 * Returns its Boolean input unchanged; as a filter predicate it lets only true through.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Func1

internal object BooleanIdentity : Func1<Boolean, Boolean> {
    override fun call(t: Boolean): Boolean = t
}
