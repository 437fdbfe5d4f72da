package com.lordeza.android.ui.group

import rx.functions.Action1

class PrefetchTrigger(private val presenter: GroupListPresenter) : Action1<Int> {
    // Requests the next page once the scroll position comes close to the end of the list.
    override fun call(pos: Int) {
        // Position 0 never triggers; with 40 groups and a threshold of 5, position 36 requests but
        // 35 does not.
        if (pos > 0 && !presenter.loading && !presenter.loadingMore
                && presenter.groups.size - pos < presenter.prefetchThreshold) {
            // Set before emitting so the same position cannot send a second request.
            presenter.loadingMore = true
            presenter.refreshSubject.onNext(presenter.groups.size)
        }
    }
}
