/*
 * Declares one navigate method that receives a SignInPresenter to act on.
 */
package com.lordeza.android.ui.signin

interface SignInNavigator {

    fun navigate(presenter: SignInPresenter)
}
