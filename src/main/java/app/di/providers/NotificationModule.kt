package app.di.providers

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Provides the notification parts: the in-memory counts, the system notification manager and the
 * notifier that shows the app's notifications.
 */
class NotificationModule(private val counts: NotificationCountsStore) {

    fun getData(): NotificationCounts = counts

    fun createNotificationManager(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)

    fun getHandler(notifier: MessageNotifier): NotificationManager2 = notifier
}
