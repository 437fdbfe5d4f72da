package com.lordeza.android.ui.group.user.owner.injection

import app.auth.AuthResult
import io.reactivex.functions.Consumer

class MemberRemoveConsumer(private val presenter: GroupOwnerRequestsPresenter,
                           private val item: GroupRequestItemView) : Consumer<AuthResult> {

    override fun accept(authResult: AuthResult) {

        presenter.view.hideProgress()

        // find the removed item to its position
        val removedIndex = presenter.requests.indexOfFirst { it.id == item.friendId }

        // indexOfFirst gives -1 when no request matches item.friendId, so the list and view are
        // then left untouched.
        if (removedIndex != -1) {
            presenter.requests.removeAt(removedIndex)
            presenter.view.openRequest(item)
        }
    }

}
