/*
 * Declares a single inject method that accepts a NotificationSettingsPresenter.
 */
package com.lordeza.android.ui.settings

interface SettingsComponent2 {

    fun inject(presenter: NotificationSettingsPresenter)
}
