package com.lordeza.android.ui.signup

import com.lordeza.android.ui.common.ProcessDialogArgs
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Stores the last name without leading and trailing space or control characters, for example " Lee
 * " becomes "Lee".
 */
internal class LastNameTrimmer(
    private val presenter: SignupPresenter
) : Function<ProcessDialogArgs, Observable<Boolean>> {
    override fun apply(inputAction: ProcessDialogArgs): Observable<Boolean> {
        presenter.lastName = inputAction.value.trim { it <= ' ' }.toString()
        return presenter.validateLastName(inputAction)
    }
}
