package com.lordeza.android.ui.group

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.UnrecoverableError
import rx.functions.Action1

/**
 * Guard for filter phase.
 * Reports a non-empty filter value shorter than the minimum length to the view as an error.
 */
internal class SearchPhaseGuard(private val presenter: GroupListPresenter): Action1<String> {
    override fun call(t: String) {
        // An empty value means no filter and is never reported. With a minimum of 3, "ab" is
        // reported, while "abc" and "" are not.
        if (t.isNotEmpty()) {
            if (t.length < presenter.startPosition) {
                presenter.view.showGroups(ListContent(listOf(),
                        UnrecoverableError(), ListContent.ContentStatus.error, false))
            }
        }
    }
}
