/*
 * Shows the saving progress dialog for every emitted value, whatever it is.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Action1

internal class ShowSavingConsumer(private val presenter: GroupCreatePresenter) : Action1<Boolean> {
    override fun call(t: Boolean?) {
        presenter.view.showSavingDialog()
    }
}
