/*
 * An RxJava Func4 that takes four Boolean flags and returns Unit, using none of them.
 */
package com.lordeza.android.ui.profile

import rx.functions.Func4

internal object FourBooleanCombiner :
    Func4<Boolean, Boolean, Boolean, Boolean, Unit> {
    override fun call(
        username: Boolean,
        email: Boolean,
        phone: Boolean,
        address: Boolean
    ) {
    }
}
