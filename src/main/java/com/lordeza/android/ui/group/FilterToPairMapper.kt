/*
 * Turns filter text into a first-page load request: empty text becomes a null filter, and the
 * start is 0.
 */
package com.lordeza.android.ui.group

import rx.functions.Func1

internal object FilterToPairMapper: Func1<String, Pair<String?, Int>> {
    override fun call(t: String): Pair<String?, Int> {
        return Pair(if (t.isNotEmpty()) t else null, 0)
    }
}
