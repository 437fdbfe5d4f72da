package com.lordeza.android.ui.signup

import com.lordeza.android.ui.common.ProcessDialogArgs
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Only trims the ends. Inner characters are kept, so " +1 555 0100 " becomes "+1 555 0100".
 */
internal class PhoneTrimmer(
    private val presenter: SignupPresenter
) : Function<ProcessDialogArgs, Observable<Boolean>> {
    override fun apply(inputAction: ProcessDialogArgs): Observable<Boolean> {
        presenter.phone = inputAction.value.trim { it <= ' ' }.toString()
        return presenter.validatePhone(inputAction)
    }
}
