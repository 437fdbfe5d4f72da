package com.lordeza.android.ui.group.user

import i.b.b_2

internal class FilterChangeListener(private val presenter: GroupUsersPresenter) : b_2<String> {

    override fun a(filterValue: String) {
        presenter.filterValue = filterValue
        // Cleared so a new filter starts from an empty list.
        presenter.users.clear()
    }
}
