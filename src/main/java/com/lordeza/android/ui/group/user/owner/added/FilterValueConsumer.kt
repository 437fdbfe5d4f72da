/*
 * Stores the new filter text on the presenter and empties its user list, dropping results for the
 * old filter.
 */
package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Action1

internal class FilterValueConsumer(private val presenter: AddedUsersPresenter) : Action1<String> {
    override fun call(filterValue: String) {
        presenter.filterText = filterValue
        presenter.users.clear()
    }
}
