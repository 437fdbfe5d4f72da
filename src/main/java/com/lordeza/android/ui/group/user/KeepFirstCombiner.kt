/*
 * Combines by keeping the filter text and ignoring the reload flag.
 */
package com.lordeza.android.ui.group.user

internal object KeepFirstCombiner {

    fun pickFirst(
        filter: String,
        ignored: Boolean
    ) = filter
}
