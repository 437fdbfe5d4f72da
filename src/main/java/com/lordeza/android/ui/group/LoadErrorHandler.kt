package com.lordeza.android.ui.group

import i.b.b_2

class LoadErrorHandler(private val presenter: GroupListPresenter) : b_2<Throwable> {
    override fun a(error: Throwable) {
        presenter.view.showError(error)
        // Clears loadingMore so a later scroll can try again; loading is left unchanged.
        presenter.loadingMore = false
    }
}
