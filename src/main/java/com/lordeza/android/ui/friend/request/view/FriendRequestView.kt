/*
 * Screen operations that the presenter and its consumers call: loading and content states, names,
 * avatar, progress dialog, errors, opening the avatar and closing.
 */
package com.lordeza.android.ui.friend.request.view

import android.net.Uri

interface FriendRequestView {
    fun showLoading()
    fun setLastName(lastName: String?)
    fun showError(error: Throwable)
    fun showContent()
    fun setFirstName(firstName: String?)
    fun setAvatar(uri: Uri?)

    fun openAvatar(uri: Uri?)

    fun close()

    fun showProgress()

    fun hideProgress()
}
