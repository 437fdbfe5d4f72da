/*
 * Trims one input action's text, stores it as presenter.complaintText and revalidates it.
 */
package com.lordeza.android.ui.chat.complaint

import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import rx.functions.Func1

internal class TrimInputFunction(private val presenter: ComplaintPresenter) :
    Func1<ProcessDialogArgs, Observable<Boolean>> {
    override fun call(t: ProcessDialogArgs): Observable<Boolean> {
        return trimInput(t)
    }

    /**
     * Characters at or below ' ' count as whitespace. For "  hi \n", startIndex stops at 2 ('h')
     * and endIndex falls from 5 to 3 ('i'), giving "hi".
     */
    fun trimInput(inputAction: ProcessDialogArgs): Observable<Boolean> {
        val text = inputAction.text
        var startIndex = 0
        var endIndex = text.length - 1
        var startFound = false
        // With an all-blank text, startIndex passes endIndex, so subSequence(start, start) gives
        // "". Empty text skips the loop and also gives "".
        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            val match = text.get(index) <= ' '
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!match) {
                    break
                }
                endIndex--
            }
        }
        presenter.complaintText = text.subSequence(startIndex, endIndex + 1).toString()
        return presenter.validate(inputAction)
    }
}
