/*
 * Handles a failed copy of a picked avatar image by logging it under the presenter's tag, hiding
 * the view's progress and deleting the presenter's image file when one exists.
 */
package com.lordeza.android.ui.signup.avatar

import rx.functions.Action1

internal class AvatarImageCopyErrorHandler(
    private val owner: UserAvatarEditPresenter
) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        owner.log.error(UserAvatarEditPresenter.getTag(), "Fail to copy picked image",
            throwable
        )
        owner.view.hideProgress()
        owner.imageFile?.delete()
    }

}
