/*
 * Pairs a page number with the presenter's current filter, sending an empty filter as null, e.g.
 * page 2 with filter "" gives (null, 2).
 */
package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Func1

class PageFilterMapper(
    private val presenter: GroupOwnerRequestsPresenter
) : Func1<Int, Pair<String?, Int>> {

    override fun call(t: Int): Pair<String?, Int> {
        return toPageFilterPair(t)
    }

    fun toPageFilterPair(integer: Int): Pair<String?, Int> {
        val safeFilter = if (presenter.filter.isNotEmpty()) presenter.filter else null
        return Pair(safeFilter, integer)
    }
}
