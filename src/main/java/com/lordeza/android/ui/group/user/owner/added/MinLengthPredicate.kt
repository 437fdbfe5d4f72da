package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Func1

/**
 * This is the inverse of FilterSearchConsumer's check. With minFilterLength 3, "" and "abc" give true,
 * and "ab" gives false.
 */
internal class MinLengthPredicate(private val presenter: AddedUsersPresenter) : Func1<String, Boolean> {
    // Passes empty filters and filters that reach the minimum length.
    override fun call(t: String): Boolean =
        !(t.length < presenter.minFilterLength && t.isNotEmpty())
}
