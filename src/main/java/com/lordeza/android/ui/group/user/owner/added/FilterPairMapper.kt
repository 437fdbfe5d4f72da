/*
 * Turns filter text into a (filter, 0) pair, where empty text becomes null.
 */
package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Func1

internal object FilterPairMapper : Func1<String, Pair<String?, Int>> {
    override fun call(filterValue: String): Pair<String?, Int> =
        (if (filterValue.isNotEmpty()) filterValue else null) to 0
}
