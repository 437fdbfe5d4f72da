/*
 * Trims characters at or below space from each input's text, stores it as the presenter's
 * password, then returns validatePassword's result, which checks it as a phone number.
 */
package com.lordeza.android.ui.profile

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import rx.functions.Func1

class PasswordTrimFunction(private val presenter: ProfilePresenter) : Func1<ProcessDialogArgs, Observable<Boolean>> {

    override fun call(inputAction: ProcessDialogArgs): Observable<Boolean> {
        val value = inputAction.text.trim { it <= ' ' }
        presenter.password = value
        return presenter.validatePassword(inputAction)
    }
}
