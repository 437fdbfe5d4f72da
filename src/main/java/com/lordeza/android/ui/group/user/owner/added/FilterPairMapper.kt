package com.lordeza.android.ui.group.user.owner.added

import io.reactivex.functions.Function

internal object FilterPairMapper : Function<String, Pair<String?, Int>> {
    /**
     * An empty filter is sent as null, and every new filter starts at index 0.
     */
    override fun apply(filterValue: String): Pair<String?, Int> =
        (if (filterValue.isNotEmpty()) filterValue else null) to 0
}
