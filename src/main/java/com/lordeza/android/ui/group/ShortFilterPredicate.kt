package com.lordeza.android.ui.group

import rx.functions.Func1

/**
 * Passes filter values that are empty or at least the minimum length.
 */
internal class ShortFilterPredicate(private val presenter: GroupListPresenter): Func1<String, Boolean> {

    /**
     * Complement of SearchPhaseGuard. With a minimum of 3, "" passes, "ab" is dropped and "abc"
     * passes.
     */
    override fun call(t: String): Boolean {
        return !((t.length < presenter.startPosition) && t.isNotEmpty())
    }
}
