package com.lordeza.android.ui.group.user

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.ListContent.ContentStatus
import com.lordeza.android.ui.common.UnrecoverableError
import i.b.b_2

internal class FilterValueListener(private val presenter: GroupUsersPresenter) : b_2<String> {

    override fun a(filterValue: String) {
        // An empty filter means no filter and is allowed. A non-empty filter shorter than the
        // minimum shows an error list instead.
        if (
            filterValue.isNotEmpty() &&
            filterValue.length < presenter.minFilterLength
        ) {
            presenter
                .view
                .showContent(
                    ListContent(
                        emptyList(),
                        UnrecoverableError(),
                        ContentStatus.error,
                        false
                    )
                )
        }
    }
}
