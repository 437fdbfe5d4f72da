package com.lordeza.android.ui.group.user.owner.injection

import app.auth.AuthResult
import rx.functions.Action1

class MemberRemoveConsumer(private val presenter: GroupOwnerRequestsPresenter,
                           private val item: GroupRequestItemView) : Action1<AuthResult> {

    override fun call(authResult: AuthResult) {

        presenter.view.hideProgress()

        // find the removed item to its position
        val removedIndex = presenter.requests.indexOfFirst { it.id == item.id }

        // indexOfFirst gives -1 when no request matches item.id, so the list and view are
        // then left untouched.
        if (removedIndex != -1) {
            presenter.requests.removeAt(removedIndex)
            presenter.view.removeItemAt(removedIndex)
        }
    }

}
