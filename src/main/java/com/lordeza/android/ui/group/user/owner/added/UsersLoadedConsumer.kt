/*
 * Shows the presenter's accumulated users rather than the received list, then clears failed.
 * Loading stays true when canScrollMore is false, so ScrollLoadTrigger stops requesting further
 * pages.
 */
package com.lordeza.android.ui.group.user.owner.added

import app.model.GroupUser
import com.lordeza.android.ui.common.Quadruple
import rx.functions.Action1

internal class UsersLoadedConsumer(
    private val presenter: AddedUsersPresenter
) : Action1<Quadruple<List<GroupUser>, Error?, String?, Boolean>> {
    override fun call(result: Quadruple<List<GroupUser>, Error?, String?, Boolean>) {

        val (_, error, filterValue, canScrollMore) = result

        presenter.showUsers(presenter.users, error, filterValue, canScrollMore)

        presenter.failed = false
        presenter.loading = !canScrollMore
    }
}
