/*
 * Pairs the presenter's current filter text with a given index, where empty filter text becomes
 * null.
 */
package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Func1

internal class FilterWithIndexMapper(private val presenter: AddedUsersPresenter) : Func1<Int, Pair<String?, Int>> {
    override fun call(index: Int): Pair<String?, Int> =
        (if (presenter.filterText.isNotEmpty()) presenter.filterText else null) to index
}
