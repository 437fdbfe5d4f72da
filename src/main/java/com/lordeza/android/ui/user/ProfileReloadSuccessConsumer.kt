package com.lordeza.android.ui.user

import app.model.User
import io.reactivex.functions.Consumer

/**
 * Handles a successful reload.
 */
internal class ProfileReloadSuccessConsumer(private val presenter: UserProfilePresenter): Consumer<User> {

    override fun accept(user: User?) {
        // RxJava emits no nulls. The user is stored before the view is updated.
        presenter.storeUser(user!!)
        presenter.applyUser(user!!)
        presenter.getView().hideProgress()
    }

}
