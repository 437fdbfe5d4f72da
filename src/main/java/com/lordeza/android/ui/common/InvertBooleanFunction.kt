/*
 * Negates a Boolean, letting an Rx filter keep only false values.
 */
package com.lordeza.android.ui.common

import rx.functions.Func1

internal object InvertBooleanFunction : Func1<Boolean, Boolean> {

    override fun call(value: Boolean): Boolean {
        return !value
    }
}
