/*
 * Decides when a scroll position is close enough to the end to fetch the next page.
 */
package com.lordeza.android.ui.group

import rx.functions.Action1

internal class LoadMoreConsumer(private val presenter: GroupsSelectionPresenter) : Action1<Int> {

    override fun call(lastPosition: Int) = presenter.run {
        // Example: with 20 groups, prefetchDistance 5 and position 16, 20 - 16 = 4 < 5, so offset
        // 20 is requested. Setting isEndReached first blocks repeat requests until the result
        // arrives.
        if (lastPosition > 0 && !isLoading && !isEndReached
            && groups.size - lastPosition < prefetchDistance
        ) {
            isEndReached = true
            refreshSubject.onNext(groups.size)
        }
    }
}
