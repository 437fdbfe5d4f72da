/*
 * Declares injection of dependencies into a UserAvatarEditPresenter.
 */
package com.lordeza.android.ui.signup.avatar

interface PresenterComponent {
    fun inject(presenter: UserAvatarEditPresenter)
}
