package com.lordeza.android.ui.signup

import com.lordeza.android.ui.common.ProcessDialogArgs
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Stores the first name without leading and trailing space or control characters, for example "
 * Ann\t" becomes "Ann".
 */
internal class FirstNameTrimmer(
    private val presenter: SignupPresenter
) : Function<ProcessDialogArgs, Observable<Boolean>> {
    override fun apply(inputAction: ProcessDialogArgs): Observable<Boolean> {
        presenter.firstName = inputAction.value.trim { it <= ' ' }.toString()
        return presenter.validateFirstName(inputAction)
    }
}
