/*
 * Builds and posts the app's system notifications and cancels them by group. Each notification is
 * posted under a kind tag and the hash of its subject, friend, request or group id, so a later one
 * for the same pair replaces the earlier one. Its tap intent carries the screen's action and the
 * id under that screen's extra name. Message counts live in NotificationCounts and grow only while
 * the subject's notification is still on screen, which activeTags reads from the system. The three
 * lateinit fields must be injected before any call.
 */
package app.di.providers

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.model.Friend
import app.model.FriendRequest
import app.model.Group
import app.model.Message
import app.model.Subject
import com.lordeza.android.app.R
import com.lordeza.android.ui.group.GroupViewActivity

/**
 * Shows the app's notifications. Each opens its screen through the action and extra that screen
 * reads; repeated ones for the same subject, friend or request replace the earlier one and count up.
 */
class MessageNotifier : NotificationManager2 {

    lateinit var ctx: Context

    lateinit var data: NotificationCounts

    lateinit var notificationManager: NotificationManagerCompat

    /**
     * Drops every notification of the app and resets the friend and friend request counts; subject
     * counts are left as they are.
     */
    override fun clearAll() {
        notificationManager.cancelAll()
        data.clearFriendCounts()
        data.clearFriendRequestCounts()
    }

    /**
     * The owner's group screen opens on the "Request" tab, and the id goes under the same
     * "requested_group" extra that group-change notifications use.
     */
    override fun showNotification(groupId: String, groupName: String, userName: String) =
        show(TAG_GROUP_REQUEST, groupId, groupName, ctx.getString(R.string.notification__group_request, userName),
            "village_open_group_request", "requested_group", tab = "Request")

    override fun showFriendNotification(friend: Friend) {
        // Friend and request counts are always set to 1, so a repeat only replaces the
        // notification and never shows a total.
        data.setFriendCount(friend.id, 1)
        show(TAG_FRIEND, friend.id, ctx.getString(R.string.notification__friend_new),
            listOfNotNull(friend.firstName, friend.lastName).joinToString(" "), "village_open_friend", "friend")
    }

    override fun showFriendRequestNotification(friendRequest: FriendRequest) {
        data.setFriendRequestCount(friendRequest.id, 1)
        show(TAG_FRIEND_REQUEST, friendRequest.id, ctx.getString(R.string.notification__friend_request),
            listOfNotNull(friendRequest.firstName, friendRequest.lastName).joinToString(" "),
            "village_open_friend_request", "request")
    }

    override fun showGroupNotification(group: Group) =
        show(TAG_GROUP, group.id, group.title, ctx.getString(R.string.notification__group_changed),
            "village_open_group", "requested_group")

    override fun showSubjectNotification(subject: Subject) =
        show(TAG_SUBJECT, subject.id, subject.name, subject.description ?: "", "village_open_chat", "subject")

    override fun showMessageNotification(subject: Subject, message: Message) {
        // Looks for a posted notification with the subject tag and the hashed subject id, the same
        // pair that show() posts under.
        val shown = activeTags().contains(TAG_SUBJECT to subject.id.hashCode())
        // Example: the first message gives 1 and shows its text; a second one while that
        // notification is still shown reads 1 and stores 2. Once the user has dismissed it, the
        // count starts again at 1.
        val count = (if (shown) data.getSubjectCount(subject.id) ?: 0 else 0) + 1
        data.setSubjectCount(subject.id, count)
        // Any count above 1 shows the plural string, filled with the count, in place of the
        // message text.
        val text = if (count == 1) message.message
            else ctx.resources.getQuantityString(R.plurals.notification__new_messages, count, count)
        show(TAG_SUBJECT, subject.id, subject.name, text, "village_open_chat", "subject")
    }

    /**
     * The counts are reset first; then only the friend and friend request notifications still
     * shown are cancelled, by their tag and id.
     */
    override fun clearFriendNotifications() {
        data.clearFriendCounts()
        data.clearFriendRequestCounts()
        activeTags().forEach { (tag, id) ->
            if (tag == TAG_FRIEND || tag == TAG_FRIEND_REQUEST) notificationManager.cancel(tag, id)
        }
    }

    override fun clearGroupNotifications() {
        activeTags().forEach { (tag, id) ->
            if (tag == TAG_GROUP || tag == TAG_GROUP_REQUEST) notificationManager.cancel(tag, id)
        }
    }

    /**
     * Returns the tag and numeric id of each notification of this app that is still shown.
     */
    private fun activeTags(): List<Pair<String?, Int>> = systemManager().activeNotifications.map { it.tag to it.id }

    private fun systemManager() = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

    /** [tab] names the tab a group's owner screen opens on (GroupViewActivity.groupTabArg). */
    private fun show(tag: String, id: String, title: String, text: String, action: String, extra: String, tab: String? = null) {
        // Notification channels exist only from Android O. Creating the channel again on each post
        // leaves an existing one in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            systemManager().createNotificationChannel(NotificationChannel(CHANNEL, ctx.getString(R.string.notification__channel),
                    android.app.NotificationManager.IMPORTANCE_DEFAULT))
        }
        // setPackage keeps the implicit action inside this app, and the extra carries the id under
        // the name the target screen reads.
        val intent = Intent(action).setPackage(ctx.packageName).putExtra(extra, id)
        if (tab != null) intent.putExtra(GroupViewActivity.groupTabArg, tab)
        val notification = NotificationCompat.Builder(ctx, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(ctx, id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        // Posting under the same tag and hash replaces the notification that is already shown.
        notificationManager.notify(tag, id.hashCode(), notification)
    }

    private companion object {
        /**
         * The channel id every notification is posted to.
         */
        const val CHANNEL = "village"
        /**
         * The kind tags show() posts under, and which the clear methods match against the active
         * notifications.
         */
        const val TAG_SUBJECT = "subject"
        const val TAG_FRIEND = "friend"
        const val TAG_FRIEND_REQUEST = "friend_request"
        const val TAG_GROUP = "group"
        const val TAG_GROUP_REQUEST = "group_request"
    }
}
