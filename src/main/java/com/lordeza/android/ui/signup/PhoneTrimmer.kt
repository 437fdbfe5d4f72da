/*
 * Stores the typed phone number in the presenter, with leading and trailing characters up to space
 * removed, then returns the presenter's phone check, where an empty result counts as valid.
 */
package com.lordeza.android.ui.signup

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import rx.functions.Func1

internal class PhoneTrimmer(
    private val presenter: SignupPresenter
) : Func1<ProcessDialogArgs, Observable<Boolean>> {
    override fun call(inputAction: ProcessDialogArgs): Observable<Boolean> {
        presenter.phone = inputAction.text.trim { it <= ' ' }.toString()
        return presenter.validatePhone(inputAction)
    }
}
