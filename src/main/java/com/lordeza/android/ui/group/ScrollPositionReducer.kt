package com.lordeza.android.ui.group

import i.b.p

internal class ScrollPositionReducer(
    private val presenter: GroupsSelectionPresenter
) : p<Int, Int, Int> {

    override fun a(previousPosition: Int, currentPosition: Int): Int = when {
        // Keeps the furthest position seen. A position at or past the list end always wins.
        currentPosition > previousPosition || currentPosition >= presenter.groups.size -> currentPosition
        else -> previousPosition
    }
}
