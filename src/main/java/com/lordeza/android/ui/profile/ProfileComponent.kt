/*
 * Declares a single method that takes a ProfilePresenter for injection.
 */
package com.lordeza.android.ui.profile

interface ProfileComponent {
    fun injectProfileView(presenter: ProfilePresenter)
}
