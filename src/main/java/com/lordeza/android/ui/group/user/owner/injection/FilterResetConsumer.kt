/*
 * Saves the new filter on the presenter and clears its requests, so later paging offsets start
 * again from zero.
 */
package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Action1

class FilterResetConsumer(
        private val presenter: GroupOwnerRequestsPresenter) : Action1<String> {

    override fun call(s: String) {
        presenter.filter = s
        presenter.requests.clear()
    }
}
