/*
 * Callback that receives a FriendRequestPresenter once it has been created.
 */
package com.lordeza.android.ui.friend.request.view

interface PresenterListener {
    fun onPresenterCreated(presenter: FriendRequestPresenter)
}
