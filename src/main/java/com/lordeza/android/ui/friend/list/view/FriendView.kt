/*
 * Lists the calls a friend detail screen takes: field setters, an avatar opener, switches between
 * loading, content and error states, a progress dialog and closing.
 */
package com.lordeza.android.ui.friend.list.view

import android.net.Uri

interface FriendView {

    fun setFirstName(firstName: String?)
    fun setLastName(lastName: String?)
    fun setPhone(phone: String?)
    fun setEmail(email: String?)
    fun setAvatar(uri: Uri?)

    fun openAvatarView(uri: Uri?)

    /**
     * In FriendViewActivity, showLoading and showContent do the reverse of what their names
     * suggest.
     */
    fun showLoading()
    fun showContent()
    fun showError(error: Throwable)

    fun showProgress()
    fun hideProgress()

    fun close()

}
