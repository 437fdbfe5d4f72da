/*
 * Contract the presenter calls for progress, errors, input events, the user-name field and
 * closing; ComplaintActivity implements it.
 */
package com.lordeza.android.ui.chat.complaint

import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.common.ReasonedError
import rx.Observable

interface ComplaintView {
    fun showError(error: Throwable)
    fun close()
    fun hideProgress()
    fun showProgress()
    fun showValidationError(error: ReasonedError?)
    fun getInputActions(): Observable<ProcessDialogArgs>
    fun setUserName(value: String)
}
