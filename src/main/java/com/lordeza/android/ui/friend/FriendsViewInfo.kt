/*
 * Shared loading flag, which FriendsPresenter sets true on start and false on stop.
 */
package com.lordeza.android.ui.friend

interface FriendsViewInfo {

    var isLoading: Boolean

}
