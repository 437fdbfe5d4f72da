package com.lordeza.android.ui.group.create

import i.b.b_2

/**
 * Opens the confirmation dialog for every value; the Boolean itself is ignored.
 */
internal class ShowConfirmationConsumer(private val presenter: GroupCreatePresenter) : b_2<Boolean> {
    override fun a(t: Boolean) {
        presenter.view.showConfirmationDialog()
    }
}
