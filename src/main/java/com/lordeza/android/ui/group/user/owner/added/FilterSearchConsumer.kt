package com.lordeza.android.ui.group.user.owner.added

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.UnrecoverableError
import io.reactivex.functions.Consumer

internal class FilterSearchConsumer(private val presenter: AddedUsersPresenter) : Consumer<String> {
    override fun accept(filterVal: String) {
        // Only non-empty text shorter than presenter.maxUsers gets the too-short message. With 3,
        // "ab" gets it, but "" and "abc" do not.
        if(filterVal.isNotEmpty() && filterVal.length < presenter.maxUsers)
            presenter.view.showUsers(ListContent(
                emptyList(),
                UnrecoverableError(),
                ListContent.ContentStatus.error,
                false
            ))
    }
}
