package com.lordeza.android.ui.settings

import app.di.messaging.UserRepository
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import rx.Subscription
import javax.inject.Inject

class NotificationSettingsPresenter(componentsProvider: AppComponent, val view: SettingsActivity) : BasePresenter() {

    private val componentsProvider: AppComponent

    private var subscription: Subscription? = null

    @Inject
    internal lateinit var userService: UserRepository

    var isEnabled = true

    /**
     * Injection runs during construction, so userService is set before any method below can read
     * it.
     */
    init {
        this.componentsProvider = componentsProvider
        componentsProvider.settings.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }

    fun updateNotificationState() {
        // Flips isEnabled before sending the new value and restores the flag and the switch if the
        // request fails.
        val requested = !isEnabled
        isEnabled = requested
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
        subscription = userService.authenticate(requested).subscribe({ }) { throwable ->
            isEnabled = !requested
            view.setNotificationsChecked(isEnabled)
            view.showMessage("Fail to update notification state")
        }
    }

    fun toggleNotifications() {
        // The previous subscription is unsubscribed before the field is replaced, so that reference is
        // still reachable when it does.
        if (subscription != null) {
            subscription!!.unsubscribe()
        }

        // A failed read shows the switch with isEnabled as it was, and a toast.
        subscription = userService.isNotificationsEnabled().subscribe({ isEnabled: Boolean ->
            this.isEnabled = isEnabled
            view.setNotificationsChecked(isEnabled)
        }) { throwable ->
            view.setNotificationsChecked(isEnabled)
            view.showMessage("Fail to load notification state")
        }
    }

    companion object {

        private val TAG = NotificationSettingsPresenter::class.java.simpleName
    }
}
