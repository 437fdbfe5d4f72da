package com.lordeza.android.ui.signup

import app.model.User
import io.reactivex.functions.Consumer

/**
 * Closes the view for each User the save emits.
 */
internal class CloseObserver(private val presenter: SignupPresenter) : Consumer<User> {
    override fun accept(t: User) {
        presenter.view.close()
    }
}
