package com.lordeza.android.ui.group.user.owner.added

import io.reactivex.functions.BiFunction

/**
 * Example: last 40, pos 30 and 50 users keeps 40; with 20 users it returns 30.
 */
internal class LastPositionReducer(private val presenter: AddedUsersPresenter) : BiFunction<Int, Int, Int> {
    // Keeps the furthest position seen unless the list no longer reaches past the new one.
    override fun apply(last: Int, pos: Int): Int =
        if (pos <= last && presenter.users.size > pos) last else pos
}
