/*
 * Forwards camera taps to the presenter's permission-checked path that creates a new image file.
 */
package com.lordeza.android.ui.chat

import android.view.View

internal class CameraClickListener(private val activity: AttachOptionActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        this.activity.getPresenter().onCameraPermissionClick()
    }
}
