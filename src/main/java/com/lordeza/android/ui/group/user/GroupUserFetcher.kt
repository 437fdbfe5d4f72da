/*
 * Loads one page of group users for a (filter, offset) request, using the presenter's groupId and
 * pageSize. A failure is swapped for the errorHandler's result so the outer stream keeps running,
 * and every result is tagged with the request's filter.
 */
package com.lordeza.android.ui.group.user

import app.model.GroupUser
import rx.Observable

internal class GroupUserFetcher(
    val presenter: GroupUsersPresenter,
    val errorHandler: (Throwable) -> Observable<Pair<List<GroupUser>, Error?>>
) {

    fun fetchUsers(pageRequest: Pair<String?, Int>) =
        presenter
            .groupsService
            .listGroupRequests(
                presenter.groupId,
                pageRequest.first,
                pageRequest.second,
                presenter.pageSize
            )
            .map(ListResultMapper::toResultList)
            .onErrorResumeNext(ErrorResultMapper(this)::toErrorResult)
            .map(ResultWithFilterMapper(this, pageRequest.first)::toResultWithFilter)
}
