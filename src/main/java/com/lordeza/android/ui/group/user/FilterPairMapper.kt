/*
 * Builds a first-page request: the filter, or null when empty, with offset 0.
 */
package com.lordeza.android.ui.group.user

internal object FilterPairMapper {

    fun toFilterPair(filterValue: String) =
        Pair(
            if (filterValue.isNotEmpty()) {
                filterValue
            } else {
                null
            },
            0
        )
}
