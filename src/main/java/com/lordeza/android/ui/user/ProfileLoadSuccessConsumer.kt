package com.lordeza.android.ui.user

import app.model.User
import io.reactivex.functions.Consumer

/**
 * Handles a successful profile load.
 */
internal class ProfileLoadSuccessConsumer(private val presenter: UserProfilePresenter): Consumer<User> {

    override fun accept(user: User?) {
        // RxJava never emits null items, so the assertion holds. The user is stored before it is
        // applied.
        presenter.storeUser(user!!)
        presenter.applyUser(user!!)
        presenter.getView().hideProgress()
    }

}
