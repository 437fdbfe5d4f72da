package com.lordeza.android.ui.group.user.owner.added

import io.reactivex.functions.Consumer

internal class FilterValueConsumer(private val presenter: AddedUsersPresenter) : Consumer<String> {
    override fun accept(filterValue: String) {
        // Clears cached users so that results for the new filter replace the old ones.
        presenter.filterText = filterValue
        presenter.users.clear()
    }
}
