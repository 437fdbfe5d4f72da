/*
 * Turns a filter and offset pair into one service call for up to pageSize group requests. A
 * failure becomes the onError result, and the error handler sits before ViewStateMapper, so error
 * pages are also tagged with the filter and a full-page flag.
 */
package com.lordeza.android.ui.group.user.owner.added

import app.model.GroupUser
import com.lordeza.android.ui.common.Quadruple
import rx.Observable

internal class UserLoader(
        val presenter: AddedUsersPresenter,
        val onError: (Throwable) -> Observable<Pair<List<GroupUser>, Error?>>
) {
    fun loadPage(p: Pair<String?, Int>): Observable<Quadruple<List<GroupUser>, Error?, String?, Boolean>> {
        val (filter, offset) = p
        return presenter.groupsService.listGroupRequests(presenter.groupId, filter, offset, presenter.pageSize)
                .map(ListToPairMapper)
                .onErrorResumeNext(ErrorResultMapper(this))
                .map(ViewStateMapper(this, filter))
    }
}
