package com.lordeza.android.ui.group.user.owner.injection

import io.reactivex.functions.Consumer

class FilterResetConsumer(
        private val presenter: GroupOwnerRequestsPresenter) : Consumer<String> {

    override fun accept(s: String) {
        presenter.filter = s
        // Old results are dropped, so a later load-more offset, taken from requests.size, starts
        // again at zero.
        presenter.requests.clear()
    }
}
