/*
 * Shows a load error and clears loadingMore so PrefetchTrigger can request pages again.
 */
package com.lordeza.android.ui.group

import rx.functions.Action1

class LoadErrorHandler(private val presenter: GroupListPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.view.showError(error)
        presenter.loadingMore = false
    }
}
