package com.lordeza.android.ui.group

import i.b.b_2

internal class LoadMoreConsumer(private val presenter: GroupsSelectionPresenter) : b_2<Int> {

    override fun a(lastPosition: Int) = presenter.run {
        // Example: 40 groups, prefetchDistance 5, position 36 leaves 4 and requests offset 40.
        if (lastPosition > 0 && !isLoading && !isEndReached
            && groups.size - lastPosition < prefetchDistance
        ) {
            // Set before emitting so that repeated positions cannot request the same page twice.
            isEndReached = true
            refreshSubject.b(groups.size)
        }
    }
}
