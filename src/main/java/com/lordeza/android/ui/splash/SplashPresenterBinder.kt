/*
 * SplashPresenter's init calls this to attach the presenter before its lateinit fields are read.
 */
package com.lordeza.android.ui.splash

interface SplashPresenterBinder {
    fun attachPresenter(presenter: SplashPresenter)
}
