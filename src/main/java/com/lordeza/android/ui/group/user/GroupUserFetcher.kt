package com.lordeza.android.ui.group.user

import app.model.GroupUser
import i.h_2

internal class GroupUserFetcher(
    val presenter: GroupUsersPresenter,
    val errorHandler: (Throwable) -> h_2<Pair<List<GroupUser>, Error?>>
) {

    /**
     * The pair holds the filter, null when there is none, and the offset. A failed request is
     * replaced by the handler's result, which carries the error.
     */
    fun fetchUsers(pageRequest: Pair<String?, Int>) =
        presenter
            .groupsService
            .listGroupRequests(
                presenter.groupId,
                pageRequest.first,
                pageRequest.second,
                presenter.pageSize
            )
            .e(ListResultMapper::toResultList)
            .f(ErrorResultMapper(this)::toErrorResult)
            .e(ResultWithFilterMapper(this, pageRequest.first)::toResultWithFilter)
}
