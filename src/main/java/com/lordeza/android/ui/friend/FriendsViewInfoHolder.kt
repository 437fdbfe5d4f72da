/*
 * Exposes a FriendsViewInfoImpl only through its FriendsViewInfo interface.
 */
package com.lordeza.android.ui.friend

class FriendsViewInfoHolder(private val impl: FriendsViewInfoImpl) {

    val viewInfo: FriendsViewInfo
        get() = impl

}
