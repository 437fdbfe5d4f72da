/*
 * Stores the loaded user and fills the view from its fields, with empty strings for nulls. It then
 * shows the resolved avatar, hides progress and publishes the URI to avatarUriSubject. It does not
 * copy the fields into the presenter's edit fields.
 */
package com.lordeza.android.ui.profile

import app.model.User
import rx.functions.Action1

class UserLoadConsumer(private val presenter: ProfilePresenter) : Action1<User> {

    override fun call(user: User) {
        presenter.user = user

        presenter.view.showTitle(user.firstName ?: "")
        presenter.view.showMessage(user.lastName ?: "")

        if (user.email != null && user.email.isNotEmpty())
            presenter.view.showWarning(user.email)
        else
            presenter.view.showWarning("")

        presenter.view.showSubtitle(user.phone ?: "")

        presenter.view.showPhoto(presenter.resolveAvatarUri())
        presenter.view.hideProgress()
        presenter.avatarUriSubject.onNext(presenter.resolveAvatarUri())
    }
}
