package com.lordeza.android.ui.group

import rx.functions.Func2

class LastPositionReducer(private val presenter: GroupListPresenter) : Func2<Int, Int, Int> {
    // Keeps the furthest position reached while it is still inside the list.
    override fun call(last: Int, pos: Int): Int {
        // A position at or past the list end is kept even when smaller: with 30 groups, last 40
        // and pos 35 give 35.
        return if (pos > last || presenter.groups.size <= pos) pos else last
    }
}
