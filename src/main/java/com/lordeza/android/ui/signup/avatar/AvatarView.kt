/*
 * Callbacks for the avatar screen, covering picker display, pick, crop and copy results, image
 * file creation, errors, a progress indicator and dismissal.
 */
package com.lordeza.android.ui.signup.avatar

import android.net.Uri
import java.io.File

interface AvatarView {
    fun onImageCopied(file: File)

    fun onImageError(uiError: Error)

    fun onFileCreated(imageFile: File)

    fun showProgress()

    fun hideProgress()

    fun onImageCropped(uri: Uri?)

    fun onImagePicked(uri: Uri?)

    fun showPicker()

    fun dismiss()
}
