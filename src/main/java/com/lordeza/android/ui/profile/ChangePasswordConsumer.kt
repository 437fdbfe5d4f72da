/*
 * On each value from the password-change request, shows newPassword through showName and then
 * closes the view.
 */
package com.lordeza.android.ui.profile

import rx.functions.Action1

class ChangePasswordConsumer(private val presenter: ProfilePresenter, private val newPassword: String) : Action1<Int> {

    override fun call(integer: Int) {
        presenter.view.showName(newPassword)
        presenter.view.close()
    }
}
