/*
 * Shows a load failure on the view and clears searching, so LoadMoreConsumer may request again.
 */
package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Action1

class LoadErrorConsumer(private val presenter: GroupOwnerRequestsPresenter) : Action1<Throwable> {

    override fun call(e: Throwable) {
        presenter.view.showError(e)
        presenter.searching = false
    }

}
