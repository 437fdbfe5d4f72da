/*
 * Stores the dialog text as the presenter's title, then returns the presenter's validation result,
 * so the title is kept even when it fails validation.
 */
package com.lordeza.android.ui.subject

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import rx.functions.Func1

internal class TitleInputMapper(private val presenter: SubjectCreatePresenter) : Func1<ProcessDialogArgs, Observable<Boolean>> {
    override fun call(dialogArgs: ProcessDialogArgs): Observable<Boolean> {
        val title = dialogArgs.text
        presenter.title = title
        return presenter.validateTitle(dialogArgs)
    }
}
