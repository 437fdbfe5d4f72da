/*
 * Loads one page of group requests for a (filter, page) pair and turns the outcome into a
 * quadruple of requests, error, filter and full-page flag. Success and failure come out with the
 * same shape: errors become an empty list plus Error through the fallback before the final mapping
 * runs.
 */
package com.lordeza.android.ui.group.user.owner.injection

import app.model.GroupRequest
import com.lordeza.android.ui.common.Quadruple
import rx.Observable
import rx.functions.Func1

class GroupRequestLoader(
    val presenter: GroupOwnerRequestsPresenter,
    val errorHandler: (Throwable) -> Observable<Pair<List<GroupRequest>, Error?>>
) : Func1<Pair<String?, Int>, Observable<Quadruple<List<GroupRequest>, Error?, String?, Boolean>>> {

    override fun call(t: Pair<String?, Int>): Observable<Quadruple<List<GroupRequest>, Error?, String?, Boolean>> {
        return loadRequests(t)
    }

    fun loadRequests(
        filterPair: Pair<String?, Int>
    ): Observable<Quadruple<List<GroupRequest>, Error?, String?, Boolean>> {
        val filter = filterPair.first
        val page = filterPair.second
        // The order matters: onErrorResumeNext sits before ResultToViewMapper so fallback results
        // get the filter and flag too, and errors raised by that last map are not caught here.
        return presenter.groupsService
            .listGroupMembers(presenter.groupId, filter, page, presenter.initialLimit)
            .map(RequestListMapper)
            .onErrorResumeNext(ErrorFallbackMapper(loader = this))
            .map(ResultToViewMapper(loader = this, filterValue = filter))
    }
}
