/*
 * Plain mutable loading flag that starts out false.
 */
package com.lordeza.android.ui.friend

class FriendsViewInfoImpl : FriendsViewInfo {

    override var isLoading = false

}
