package com.lordeza.android.ui.profile

import app.model.User
import rx.functions.Action1

/**
 * Shows the loaded user and keeps it as the original that buildUpdatedUser compares against.
 */
class UserLoadConsumer(private val presenter: ProfilePresenter) : Action1<User> {

    override fun call(user: User) {
        presenter.user = user

        presenter.view.showName(user.firstName)
        presenter.view.showSubtitle(user.lastName)

        // A null or empty email both show as "".
        if (user.email != null && user.email.isNotEmpty())
            presenter.view.showEmail(user.email)
        else
            presenter.view.showEmail("")

        presenter.view.showPhone(user.phone)

        presenter.view.showAvatar(presenter.resolveAvatarUri())
        presenter.view.hideProgress()
        // Resolved after presenter.user is set, so the stored URL is used when no local avatar
        // exists.
        presenter.avatarUriSubject.onNext(presenter.resolveAvatarUri())
    }
}
