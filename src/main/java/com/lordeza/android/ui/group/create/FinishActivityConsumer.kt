/*
 * On each emission, closes the screen through the view and reports a successful result.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Action1

internal class FinishActivityConsumer(private val presenter: GroupCreatePresenter) : Action1<Void?> {
    override fun call(t: Void?) {
        presenter.view.finishWithResult(true)
    }
}
