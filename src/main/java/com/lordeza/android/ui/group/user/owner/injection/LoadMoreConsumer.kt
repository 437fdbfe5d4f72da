/*
 * Asks for the next page by emitting the current request count on refreshSubject, once a positive
 * position comes near the list end.
 */
package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Action1

class LoadMoreConsumer(private val presenter: GroupOwnerRequestsPresenter) : Action1<Int> {

    override fun call(pos: Int) {
        if (pos > 0 && !presenter.lastPageLoaded && !presenter.searching) {
            // With 20 requests, position 15 and a scaled limit of 10, 20 - 15 = 5 is under 10, so
            // 20 is emitted.
            if (presenter.requests.size - pos < presenter.getScaledLimit()) {
                presenter.searching = true
                presenter.refreshSubject.onNext(presenter.requests.size)
            }
        }
    }
}
