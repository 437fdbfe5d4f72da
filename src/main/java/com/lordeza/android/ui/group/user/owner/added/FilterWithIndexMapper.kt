package com.lordeza.android.ui.group.user.owner.added

import io.reactivex.functions.Function

internal class FilterWithIndexMapper(private val presenter: AddedUsersPresenter) : Function<Int, Pair<String?, Int>> {
    override fun apply(index: Int): Pair<String?, Int> =
        (if (presenter.filterText.isNotEmpty()) presenter.filterText else null) to index
}
