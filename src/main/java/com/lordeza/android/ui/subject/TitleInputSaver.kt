/*
 * Stores the dialog text as the presenter's name and always emits true, so this input never blocks
 * the chain.
 */
package com.lordeza.android.ui.subject

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import rx.functions.Func1

internal class TitleInputSaver(private val presenter: SubjectCreatePresenter) : Func1<ProcessDialogArgs, Observable<Boolean>> {
    override fun call(dialogArgs: ProcessDialogArgs): Observable<Boolean> {
        presenter.name = dialogArgs.text
        return Observable.just(true)
    }
}
