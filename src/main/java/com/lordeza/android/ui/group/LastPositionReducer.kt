package com.lordeza.android.ui.group

import i.b.p

class LastPositionReducer(private val presenter: GroupListPresenter) : p<Int, Int, Int> {
    // Keeps the furthest position reached while it is still inside the list.
    override fun a(last: Int, pos: Int): Int {
        // A position at or past the list end is kept even when smaller: with 30 groups, last 40
        // and pos 35 give 35.
        return if (pos > last || presenter.groups.size <= pos) pos else last
    }
}
