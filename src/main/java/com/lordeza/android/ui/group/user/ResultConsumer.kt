/*
 * Handles a finished load. It passes the presenter's current users, the cached error, the filter
 * and the more-pages flag to applyUsers. It then clears loadingMore and sets exhausted when no
 * more pages remain.
 */
package com.lordeza.android.ui.group.user

import com.lordeza.android.ui.common.Quadruple
import rx.functions.Action1
import app.model.GroupUser

internal class ResultConsumer constructor(
    private val presenter: GroupUsersPresenter
) :
    Action1<Quadruple<List<GroupUser>, Error?, String?, Boolean>> {

    override fun call(
        value: Quadruple<List<GroupUser>, Error?, String?, Boolean>
    ) {
        val cachedError = value.second
        val filter = value.third
        val hasMore = value.fourth
        presenter.applyUsers(presenter.users, cachedError, filter, hasMore)
        presenter.loadingMore = false
        presenter.exhausted = !hasMore
    }
}
