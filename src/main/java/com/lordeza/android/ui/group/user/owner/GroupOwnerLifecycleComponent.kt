package com.lordeza.android.ui.group.user.owner

import android.content.Context
import app.di.providers.NotificationManager2
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import javax.inject.Inject

class GroupOwnerLifecycleComponent(ctx: Context) : BasePresenter() {

    @Inject
    lateinit var componentProxy: NotificationManager2
    @Inject
    lateinit var mUIGroupViewInfoProvider: GroupViewInfoProvider

    /**
     * Injection runs in init, so both fields are set before onStart uses them. The application
     * context must implement AppComponent, or the cast throws ClassCastException.
     */
    init {
        (ctx.applicationContext as AppComponent)
            .groupOwnerUsers
            .injectParent(this)
    }

    /**
     * The provider reports active only between this onStart and the matching onStop.
     */
    override fun onStart() {
        super.onStart()

        mUIGroupViewInfoProvider.setActive(true)
    }

    override fun onStop() {
        super.onStop()

        mUIGroupViewInfoProvider.setActive(false)
    }
}
