/*
 * Keeps the furthest scroll position reached. Any position at or past the current group count
 * replaces it, even a lower one.
 */
package com.lordeza.android.ui.group

import rx.functions.Func2

internal class ScrollPositionReducer(
    private val presenter: GroupsSelectionPresenter
) : Func2<Int, Int, Int> {

    override fun call(previousPosition: Int, currentPosition: Int): Int = when {
        // Example: with 40 groups, previous 30 and current 15 keeps 30, while current 45 becomes
        // the new value.
        currentPosition > previousPosition || currentPosition >= presenter.groups.size -> currentPosition
        else -> previousPosition
    }
}
