/*
 * Records an accepted filter on the presenter and clears its loaded users, so paging restarts.
 */
package com.lordeza.android.ui.group.user

import rx.functions.Action1

internal class FilterChangeListener(private val presenter: GroupUsersPresenter) : Action1<String> {

    override fun call(filterValue: String) {
        presenter.filterValue = filterValue
        presenter.users.clear()
    }
}
