package com.lordeza.android.ui.signup.avatar

import app.io.streams.FileUtils
import i.b.b_2

/**
 * On a failed copy, logs the cause and deletes the image file so no copied data is kept.
 */
internal class AvatarImageCopyErrorHandler(
    private val owner: UserAvatarEditPresenter
) : b_2<Throwable> {
    override fun a(throwable: Throwable) {
        owner.log.error(UserAvatarEditPresenter.TAG, "Fail to copy picked image",
            throwable
        )
        owner.view.showProgress()
        FileUtils.delete(getImageFile(owner))
    }

}
