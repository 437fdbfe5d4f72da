package com.lordeza.android.ui.group.user.owner.added

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.UnrecoverableError
import rx.functions.Action1

internal class FilterSearchConsumer(private val presenter: AddedUsersPresenter) : Action1<String> {
    override fun call(filterVal: String) {
        // Only non-empty text shorter than presenter.minFilterLength gets the too-short message. With 3,
        // "ab" gets it, but "" and "abc" do not.
        if(filterVal.isNotEmpty() && filterVal.length < presenter.minFilterLength)
            presenter.view.showUsers(ListContent(
                emptyList(),
                UnrecoverableError(),
                ListContent.ContentStatus.error,
                false
            ))
    }
}
