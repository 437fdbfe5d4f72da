package com.lordeza.android.ui.group

import i.b.o

/**
 * Passes filter values that are empty or at least the minimum length.
 */
internal class ShortFilterPredicate(private val presenter: GroupListPresenter): o<String, Boolean> {

    /**
     * Complement of SearchPhaseGuard. With a minimum of 3, "" passes, "ab" is dropped and "abc"
     * passes.
     */
    override fun a(t: String): Boolean {
        return !((t.length < presenter.startPosition) && t.isNotEmpty())
    }
}
