/*
 * Applies a loaded user to the presenter's view; saving is enabled only when the user is not
 * anonymous.
 */
package com.lordeza.android.ui.subject

import app.model.User
import rx.functions.Action1

internal class UserInfoConsumer(private val presenter: SubjectPresenter) : Action1<User> {

    override fun call(user: User) {
        presenter.view.setSaveEnabled(!user.isAnonymous)
        presenter.view.showTitleError(user.id)
    }
}
