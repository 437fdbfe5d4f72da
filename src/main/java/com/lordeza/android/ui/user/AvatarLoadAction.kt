/*
 * When started, after the base presenter's own start, it pushes the avatar URI it was built with,
 * which may be null, into the view.
 */
package com.lordeza.android.ui.user

import android.net.Uri
import com.lordeza.android.ui.common.BasePresenter

class AvatarLoadAction(
        private val avatarUri: Uri?,
        private val view: AvatarView
): BasePresenter() {

    override fun onStart() {
        super.onStart()

        view.setAvatar(avatarUri)
    }

}
