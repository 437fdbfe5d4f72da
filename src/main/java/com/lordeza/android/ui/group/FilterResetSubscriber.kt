package com.lordeza.android.ui.group

import i.b.b_2

internal class FilterResetSubscriber(private val presenter: GroupListPresenter): b_2<String> {
    override fun a(t: String) {
        // Stores the new query and drops collected groups, so results for the new filter start
        // from an empty list.
        presenter.query = t
        presenter.groups.clear()
    }

}
