/*
 * Contract for showing and clearing system notifications for group requests, friends, friend
 * requests, groups, subjects and messages.
 */
package app.di.providers

import app.model.Friend
import app.model.FriendRequest
import app.model.Group
import app.model.Message
import app.model.Subject

interface NotificationManager2 {
    fun clearAll()
    /**
     * Takes plain strings rather than a model, so callers pass event fields directly.
     */
    fun showNotification(groupId: String, groupName: String, userName: String)
    fun showFriendNotification(friend: Friend)
    fun showFriendRequestNotification(friendRequest: FriendRequest)
    fun showGroupNotification(group: Group)
    fun showSubjectNotification(subject: Subject)
    fun showMessageNotification(subject: Subject, message: Message)
    fun clearFriendNotifications()
    fun clearGroupNotifications()
}
