package com.lordeza.android.ui.group.user.owner.added

import app.model.GroupUser
import com.lordeza.android.ui.common.Quadruple
import io.reactivex.functions.Consumer

internal class UsersLoadedConsumer(
    private val presenter: AddedUsersPresenter
) : Consumer<Quadruple<List<GroupUser>, Error?, String, Boolean>> {
    override fun accept(result: Quadruple<List<GroupUser>, Error?, String, Boolean>) {

        // Reads only the error, filter and more-items flag; the list itself is taken from
        // presenter.users.
        val (_, error, filterValue, canScrollMore) = result

        presenter.updateUsers(presenter.users, error, filterValue, canScrollMore)

        presenter.failed = false
        // With no more pages, loading stays true, so ScrollLoadTrigger stops requesting more.
        presenter.loading = !canScrollMore
    }
}
