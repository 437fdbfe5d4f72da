/*
 * Injection entry points. The unqualified FriendsPresenter is this list package's class, separate
 * from the fully qualified one.
 */
package com.lordeza.android.ui.friend.list

import com.lordeza.android.ui.friend.requests.FriendRequestsPresenter

interface FriendListComponent {

    fun inject(presenter: FriendsPresenter)

    fun inject(presenter: FriendRequestsPresenter)

    fun inject(presenter: com.lordeza.android.ui.friend.FriendsPresenter)

}
