package com.lordeza.android.ui.group.create

import i.b.b_2

/**
 * Each completion of the create call ends the screen with a successful result.
 */
internal class FinishActivityConsumer(private val presenter: GroupCreatePresenter) : b_2<Void?> {
    override fun a(t: Void?) {
        presenter.view.finishWithResult(true)
    }
}
