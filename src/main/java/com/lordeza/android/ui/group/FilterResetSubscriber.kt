/*
 * Stores each new filter text as the presenter's query and empties its collected groups list.
 */
package com.lordeza.android.ui.group

import rx.functions.Action1

internal class FilterResetSubscriber(private val presenter: GroupListPresenter): Action1<String> {
    override fun call(t: String) {
        presenter.query = t
        presenter.groups.clear()
    }

}
