package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Func2

/**
 * Example: last 40, pos 30 and 50 users keeps 40; with 20 users it returns 30.
 */
internal class LastPositionReducer(private val presenter: AddedUsersPresenter) : Func2<Int, Int, Int> {
    // Keeps the furthest position seen unless the list no longer reaches past the new one.
    override fun call(last: Int, pos: Int): Int =
        if (pos <= last && presenter.users.size > pos) last else pos
}
