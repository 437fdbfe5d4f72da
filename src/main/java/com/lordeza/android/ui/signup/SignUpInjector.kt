package com.lordeza.android.ui.signup

/**
 * Sets the presenter's injected services; SignupPresenter calls it first in its init.
 */
interface SignUpInjector {
    fun injectMembers(presenter: SignupPresenter)
}
