package com.lordeza.android.ui.user

import app.model.User
import io.reactivex.functions.Consumer

/**
 * Handles the first load that ends the loading state.
 */
internal class UserLoadContentConsumer(private val presenter: UserProfilePresenter): Consumer<User> {

    override fun accept(user: User?) {
        // RxJava emits no nulls. The user is stored and applied before content is shown.
        presenter.storeUser(user!!)
        presenter.applyUser(user!!)
        presenter.getView().showContent()
    }

}
