/*
 * Shows the view's progress indicator for every emitted Boolean, true or false.
 */
package com.lordeza.android.ui.subject

import rx.functions.Action1

internal class SubjectSuccessHandler(private val presenter: SubjectCreatePresenter) : Action1<Boolean> {

    override fun call(isValid: Boolean) {

        presenter.view.showProgress()
    }
}
