/*
 * Closes the signup view once the saved User arrives, ignoring the User itself.
 */
package com.lordeza.android.ui.signup

import app.model.User
import rx.functions.Action1

internal class CloseObserver(private val presenter: SignupPresenter) : Action1<User> {
    override fun call(t: User) {
        presenter.view.close()
    }
}
