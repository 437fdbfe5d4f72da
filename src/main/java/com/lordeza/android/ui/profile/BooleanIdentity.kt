/*
 * Returns each Boolean unchanged, so as a filter it keeps only true values.
 */
package com.lordeza.android.ui.profile

import rx.functions.Func1

object BooleanIdentity : Func1<Boolean, Boolean> {
    override fun call(it: Boolean) = it
}
