package com.lordeza.android.ui.group.user.owner.added

import app.auth.AuthResult
import io.reactivex.functions.Consumer

internal class RemoveUserConsumer(private val presenter: AddedUsersPresenter, private val user: AddedUserItemView)
    : Consumer<AuthResult> {
    /**
     * A user already missing from the list (index -1) is neither removed again nor reported to the
     * view.
     */
    override fun accept(authResult: AuthResult) {
        presenter.view.hideLoading()

        presenter.users.indexOfFirst { it.id == user.itemId }.also {
            if (it != -1) {
                presenter.users.removeAt(it)
                presenter.view.showRejectedUser(user)
            }
        }
    }
}
