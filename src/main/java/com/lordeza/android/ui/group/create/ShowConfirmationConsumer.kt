/*
 * Asks the view to show the confirmation dialog on each emission and ignores the value.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Action1

internal class ShowConfirmationConsumer(private val presenter: GroupCreatePresenter) : Action1<Boolean> {
    override fun call(t: Boolean) {
        presenter.view.showConfirmationDialog()
    }
}
