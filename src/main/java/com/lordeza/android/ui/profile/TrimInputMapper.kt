/*
 * Trims the action's text, stores the result as the presenter's email, and returns the presenter's
 * validation Observable. The original action is what gets passed to validation.
 */
package com.lordeza.android.ui.profile

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.functions.Func1
import rx.Observable

internal class TrimInputMapper(private val presenter: ProfilePresenter) :
    Func1<ProcessDialogArgs, Observable<Boolean>> {
    override fun call(action: ProcessDialogArgs): Observable<Boolean> {
        val value = action.text
        var len = value.length - 1
        var off = 0

        // Strips leading and trailing characters up to and including ' '
        var divc = false
        while (off <= len) {
            val p = if (!divc) off else len
            val char = value[p]
            val match = char <= ' '
            if (!divc) {
                if (!match) divc = true else off++
            } else {
                if (!match) break
                len--
            }
        }

        presenter.email = value.subSequence(off, len + 1).toString()
        return presenter.validateEmail(action)
    }
}
