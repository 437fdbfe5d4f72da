package com.lordeza.android.ui.group.user

import rx.functions.Func2

internal class LastPositionFunction constructor(
    private val presenter: GroupUsersPresenter
) : Func2<Int, Int, Int> {

    // Keeps the last position while the new one does not pass it and still lies inside the loaded users.
    override fun call(
        last: Int,
        pos: Int
    ): Int {
        // With last 8, pos 5 gives 8 when there are 10 users but 5 when there are only 5; pos 12
        // gives 12.
        if (pos <= last && presenter.users.size > pos) {
            return last
        }
        return pos
    }
}
