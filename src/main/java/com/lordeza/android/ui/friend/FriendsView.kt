/*
 * Screen-level callbacks for messages, connection errors and the loading state.
 */
package com.lordeza.android.ui.friend

interface FriendsView {

    fun showSnackbar(messageResId: Int)

    fun showConnectionError()

    fun hideLoading()

}
