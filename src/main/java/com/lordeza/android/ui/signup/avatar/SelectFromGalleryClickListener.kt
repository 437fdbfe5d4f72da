/*
 * Forwards gallery taps to the presenter, which checks storage permission before opening the
 * picker.
 */
package com.lordeza.android.ui.signup.avatar

import android.view.View

internal class SelectFromGalleryClickListener(private val activity: UserAvatarEditActivity): View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.presenter.onSelectFromGalleryClicked()
    }
}
