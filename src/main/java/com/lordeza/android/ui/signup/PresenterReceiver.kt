/*
 * Contract for an object that is handed a SignupPresenter to attach.
 */
package com.lordeza.android.ui.signup

internal interface PresenterReceiver {

    fun attachPresenter(presenter: SignupPresenter)
}
