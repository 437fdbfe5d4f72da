/*
 * Operations the attachment presenter calls on its screen: progress, errors, input text, image
 * preview, closing with a result, and a stream of text edits.
 */
package com.lordeza.android.ui.chat

import android.net.Uri
import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable

interface MessageWithAttachmentView {
    fun showError(error: Throwable)
    fun finishWithResult(success: Boolean)
    fun setInputText(text: String?)
    fun showImagePreview(image: Uri)
    fun showProgress()
    fun hideProgress()
    fun inputTextChanges(): Observable<ProcessDialogArgs>
}
