/*
 * After a removal completes, hides loading and drops the first presenter user with a matching id,
 * then tells the view. If no id matches, only the loading indicator changes.
 */
package com.lordeza.android.ui.group.user.owner.added

import app.auth.AuthResult
import rx.functions.Action1

internal class RemoveUserConsumer(private val presenter: AddedUsersPresenter, private val user: AddedUsersItemView)
    : Action1<AuthResult> {
    override fun call(authResult: AuthResult) {
        presenter.view.hideLoading()

        presenter.users.indexOfFirst { it.id == user.id }.also {
            if (it != -1) {
                presenter.users.removeAt(it)
                presenter.view.showRejectedUser(user)
            }
        }
    }
}
