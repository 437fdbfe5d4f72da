package com.lordeza.android.ui.group.create

import i.b.b_2

/**
 * Shows the saving dialog for every value, including null; the value is ignored.
 */
internal class ShowSavingConsumer(private val presenter: GroupCreatePresenter) : b_2<Boolean> {
    override fun a(t: Boolean?) {
        presenter.view.showSavingDialog()
    }
}
