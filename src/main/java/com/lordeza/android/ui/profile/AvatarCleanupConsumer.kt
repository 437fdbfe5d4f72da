package com.lordeza.android.ui.profile

import app.model.User
import app.io.streams.FileUtils
import rx.functions.Action1
import java.io.File

/**
 * presenter.user is the original, not the returned user. The password comparison below uses the
 * phone as it was before saving.
 */
class AvatarCleanupConsumer(private val presenter: ProfilePresenter) : Action1<User> {

    override fun call(user: User) {
        // The local avatar file is no longer needed once the profile is saved
        if (presenter.avatarUri != null) {
            // The local avatar file is deleted, but avatarUri keeps pointing at it.
            File((presenter.avatarUri ?: throw NullPointerException()).path).delete()
        }
        // A password change is sent only when the field is non-empty and differs from the stored
        // phone. Otherwise the screen closes.
        if (presenter.user?.phone != presenter.password && presenter.password.isNotEmpty()) {
            presenter.changePassword(presenter.password)
        } else {
            presenter.view.close()
        }
    }
}
