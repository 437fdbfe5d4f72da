/*
 * Stores the typed last name in the presenter, with leading and trailing characters up to space
 * removed, then returns the presenter's last-name check, which reads that stored value.
 */
package com.lordeza.android.ui.signup

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import rx.functions.Func1

internal class LastNameTrimmer(
    private val presenter: SignupPresenter
) : Func1<ProcessDialogArgs, Observable<Boolean>> {
    override fun call(inputAction: ProcessDialogArgs): Observable<Boolean> {
        presenter.lastName = inputAction.text.trim { it <= ' ' }.toString()
        return presenter.validateLastName(inputAction)
    }
}
