package com.lordeza.android.ui.friend

import android.content.Context
import app.di.providers.NotificationManager2
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import javax.inject.Inject

class FriendsPresenter(ctx: Context) : BasePresenter() {

    @Inject
    lateinit var mUIFriendsViewInfoProvider: FriendsViewInfo
    @Inject
    lateinit var mUINotificationManager: NotificationManager2

    /**
     * Injection runs in the constructor, so both lateinit fields are set before onStart. The
     * application context must implement AppComponent, or the cast throws
     * ClassCastException.
     */
    init {
        (ctx.applicationContext as AppComponent)
            .friendAdapter
            .inject(this)
    }

    override fun onStart() {
        super.onStart()
        // isLoading is true only between onStart and onStop. Friend and group notifications are
        // cleared on every start.
        mUIFriendsViewInfoProvider.isLoading = true
        mUINotificationManager.clearGroupNotifications()
        mUINotificationManager.clearFriendNotifications()
    }

    override fun onStop() {
        super.onStop()
        mUIFriendsViewInfoProvider.isLoading = false
    }
}
