/*
 * Loads one page of groups for a (filter, start) pair by calling
 * presenter.groupsService.listGroups with the presenter's page size. A success is wrapped as
 * (groups, null), and a failure is replaced by the observable from onError. Either result then
 * gets the filter and a has-more flag attached.
 */
package com.lordeza.android.ui.group

import app.model.Group
import com.lordeza.android.ui.common.Quadruple
import rx.functions.Func1
import rx.Observable

/**
 * Loads requested page of groups.
 *
 * Pair filter, pagination start.
 * Emits loaded groups, error, filter value, hasMoreItems.
 */
internal class GroupLoadFunction(val presenter: GroupListPresenter, val onError: (Throwable) -> Observable<Pair<List<Group>, Error?>>): Func1<Pair<String?, Int>, Observable<Quadruple<List<Group>, Error?, String?, Boolean>>> {
    override fun call(t: Pair<String?, Int>): Observable<Quadruple<List<Group>, Error?, String?, Boolean>> {
        val filterValue = t.first
        val start = t.second
        return presenter.groupsService.listGroups(filterValue, start, presenter.pageSize)
                .map(GroupListResultMapper2)
                .onErrorResumeNext(LoadErrorMapper(this))
                .map(LoadResultMapper(this, filterValue))
    }
}
