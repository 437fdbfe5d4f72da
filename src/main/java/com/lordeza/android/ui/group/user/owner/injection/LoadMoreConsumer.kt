package com.lordeza.android.ui.group.user.owner.injection

import io.reactivex.functions.Consumer

class LoadMoreConsumer(private val presenter: GroupOwnerRequestsPresenter) : Consumer<Int> {

    override fun accept(pos: Int) {
        if (pos > 0 && !presenter.refreshing && !presenter.searching) {
            // Asks for more when fewer than getScaledLimit() items lie past pos, and the current
            // size becomes the next offset.
            if (presenter.requests.size - pos < presenter.getScaledLimit()) {
                // Set before emitting, so further scroll events are ignored until a result or an
                // error clears it.
                presenter.searching = true
                presenter.refreshSubject.onNext(presenter.requests.size)
            }
        }
    }
}
