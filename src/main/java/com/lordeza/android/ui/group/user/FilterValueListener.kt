/*
 * Shows an empty error list when the typed filter is non-empty but shorter than minFilterLength.
 * It runs ahead of FilterLengthPredicate in the presenter's stream, so a value that the predicate
 * drops still replaces the screen; other values do nothing here.
 */
package com.lordeza.android.ui.group.user

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.ListContent.ContentStatus
import com.lordeza.android.ui.common.UnrecoverableError
import rx.functions.Action1

internal class FilterValueListener(private val presenter: GroupUsersPresenter) : Action1<String> {

    override fun call(filterValue: String) {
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
