/*
 * On a successful result, which is ignored, asks the view to close, and the activity also hides
 * progress there.
 */
package com.lordeza.android.ui.chat.complaint

import app.auth.AuthResult
import rx.functions.Action1

internal class ComplaintSuccessConsumer(private val presenter: ComplaintPresenter) : Action1<AuthResult> {
    override fun call(result: AuthResult) {
        presenter.view.close()
    }
}
