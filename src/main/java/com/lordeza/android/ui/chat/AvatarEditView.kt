/*
 * Screen operations the avatar presenter drives: progress, errors, the chosen file or image, and
 * closing.
 */
package com.lordeza.android.ui.chat

import android.net.Uri
import java.io.File

interface AvatarEditView {
    fun closeView()

    fun hideProgress()

    fun onAttachmentRemoved()

    fun showAttachmentFile(attachmentFile: File)

    fun showError(error: Error)

    fun showImage(uri: Uri)

    fun showProgress()
}
