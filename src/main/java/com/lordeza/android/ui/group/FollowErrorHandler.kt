/*
 * Reports a failed follow request: logs it under the presenter's tag, shows the error, then
 * scrolls the list back to that item.
 */
package com.lordeza.android.ui.group

import rx.functions.Action1

class FollowErrorHandler(private val presenter: GroupListPresenter, private val position: Int) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.log.error(GroupListPresenter.TAG, "Groups follow error", error)
        presenter.view.showError(error)
        presenter.view.scrollToPosition(position)
    }
}
