package com.lordeza.android.ui.signup

import com.lordeza.android.ui.common.ProcessDialogArgs
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.Locale

internal class EmailNormalizer(
    private val presenter: SignupPresenter
) : Function<ProcessDialogArgs, Observable<Boolean>> {
    override fun apply(
        inputAction: ProcessDialogArgs
    ): Observable<Boolean> {
        presenter.email = inputAction.value.trim { it <= ' ' }.toString().lowercase(Locale.getDefault())
        return presenter.validateEmail(inputAction)
    }
}
