/*
 * Trims characters at or below space from each input's text, stores the result as the presenter's
 * lastName, then returns validateLastName's single true or false.
 */
package com.lordeza.android.ui.profile

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import rx.functions.Func1

class LastNameTrimFunction(private val presenter: ProfilePresenter) : Func1<ProcessDialogArgs, Observable<Boolean>> {

    override fun call(inputAction: ProcessDialogArgs): Observable<Boolean> {
        val value = inputAction.text.trim { it <= ' ' }
        presenter.lastName = value
        return presenter.validateLastName(inputAction)
    }
}
