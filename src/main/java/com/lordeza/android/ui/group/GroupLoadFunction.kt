package com.lordeza.android.ui.group

import app.model.Group
import com.lordeza.android.ui.common.Quadruple
import i.b.o
import i.h_2

/**
 * Loads requested page of groups.
 *
 * Pair filter, pagination start.
 * Emits loaded groups, error, filter value, hasMoreItems.
 */
internal class GroupLoadFunction(val presenter: GroupListPresenter, val onError: (Throwable) -> h_2<Pair<List<Group>, Error?>>): o<Pair<String?, Int>, h_2<Quadruple<List<Group>, Error?, String?, Boolean>>> {
    /**
     * Takes a filter (null means none) and a start offset, and requests at most pageSize groups.
     * GroupListResultMapper2 and LoadErrorMapper both yield the groups-and-error pair, so
     * LoadResultMapper can finish either.
     */
    override fun a(t: Pair<String?, Int>): h_2<Quadruple<List<Group>, Error?, String?, Boolean>> {
        val filterValue = t.first
        val start = t.second
        return presenter.groupsService.listGroups(filter = filterValue, start = start, limit = presenter.pageSize)
                .e(GroupListResultMapper2)
                .f(LoadErrorMapper(this))
                .e(LoadResultMapper(this, filterValue))
    }
}
