package com.lordeza.android.ui.group.user

import rx.functions.Action1

/**
 * Reacts to scroll positions. Fetches are skipped while a page is loading or the list is
 * exhausted.
 */
internal class LoadMoreListener(private val presenter: GroupUsersPresenter) : Action1<Int> {

    // Requests the next page once the scroll position comes close enough to the end of the loaded users
    override fun call(num: Int) {
        if (
            num > 0 &&
            !presenter.exhausted &&
            !presenter.loadingMore
        ) {
            // Example: 50 users loaded at position 45 leaves 5; under a threshold of 10, offset 50
            // is requested.
            val firstRemaining = presenter.users.size - num
            if (firstRemaining < presenter.loadMoreThreshold) {
                presenter.loadingMore = true
                presenter.loadMoreSubject.onNext(presenter.users.size)
            }
        }
    }
}
