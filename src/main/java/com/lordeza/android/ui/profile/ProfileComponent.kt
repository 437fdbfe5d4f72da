package com.lordeza.android.ui.profile

interface ProfileComponent {
    fun attachPresenter(presenter: ProfilePresenter)
}
