package com.lordeza.android.ui.group

import i.b.b_2

/**
 * Logs and shows the error, then scrolls back to the row whose follow request failed.
 */
class FollowErrorHandler(private val presenter: GroupListPresenter, private val position: Int) : b_2<Throwable> {
    override fun a(error: Throwable) {
        presenter.log.error(GroupListPresenter.TAG, "Groups follow error", error)
        presenter.view.showError(error)
        presenter.view.scrollToPosition(position)
    }
}
