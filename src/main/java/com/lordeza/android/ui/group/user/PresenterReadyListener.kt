/*
 * Callback receiving a GroupUsersPresenter once it is ready.
 */
package com.lordeza.android.ui.group.user

interface PresenterReadyListener {

    fun onPresenterReady(presenter: GroupUsersPresenter)
}
