/*
 * Stores the typed email in the presenter, trimmed and lowercased with the root locale, then
 * returns the presenter's email check for that input.
 */
package com.lordeza.android.ui.signup

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import rx.functions.Func1
import java.util.Locale

internal class EmailNormalizer(
    private val presenter: SignupPresenter
) : Func1<ProcessDialogArgs, Observable<Boolean>> {
    override fun call(
        inputAction: ProcessDialogArgs
    ): Observable<Boolean> {
        presenter.email = inputAction.text.trim { it <= ' ' }.toString().lowercase(Locale.ROOT)
        return presenter.validateEmail(inputAction)
    }
}
