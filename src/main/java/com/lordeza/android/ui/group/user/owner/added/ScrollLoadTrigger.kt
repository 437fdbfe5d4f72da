/*
 * Requests the next page when the last visible position comes within loadThreshold of the list
 * end, for example 20 users, position 18 and threshold 5.
 */
package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Action1

internal class ScrollLoadTrigger(private val presenter: AddedUsersPresenter) : Action1<Int> {
    override fun call(position: Int) {
        if(position > 0 && !presenter.loading && !presenter.failed) {
            val delta = presenter.users.size - position
            if (delta < presenter.loadThreshold) {
                // Setting failed before emitting blocks repeated triggers until a consumer clears
                // it.
                presenter.failed = true
                presenter.refreshSubject.onNext(presenter.users.size)
            }
        }
    }
}
