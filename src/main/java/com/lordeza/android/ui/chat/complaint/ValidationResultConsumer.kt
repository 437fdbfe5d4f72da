/*
 * Step in submit's chain that shows the progress dialog once validation has passed, ignoring the
 * value itself.
 */
package com.lordeza.android.ui.chat.complaint

import rx.functions.Action1

internal class ValidationResultConsumer(private val presenter: ComplaintPresenter) : Action1<Boolean> {
    override fun call(t: Boolean) {
        presenter.view.showProgress()
    }
}
