/*
 * Keeps notification counts in memory in three hash maps keyed by subject, friend or request id;
 * setting an id again replaces its count.
 */
package app.di.providers

class NotificationCountsStore : NotificationCounts {

    private val subjectCounts = HashMap<String, Int>()
    private val friendsNotifications = HashMap<String, Int>()
    private val friendRequestsNotifications = HashMap<String, Int>()

    /**
     * Null when the subject has no stored count, including after removeSubjectCount.
     */
    override fun getSubjectCount(subjectId: String): Int? {
        return subjectCounts[subjectId]
    }

    override fun setSubjectCount(subjectId: String, count: Int) {
        subjectCounts[subjectId] = count
    }

    override fun clearFriendCounts() {
        friendsNotifications.clear()
    }

    /**
     * Returns the map's live values view, so later sets or clears show through it.
     */
    override fun getFriendRequestCounts(): Collection<Int> {
        return friendRequestsNotifications.values
    }

    override fun setFriendCount(friendId: String, count: Int) {
        friendsNotifications[friendId] = count
    }

    override fun removeSubjectCount(subjectId: String) {
        subjectCounts.remove(subjectId)
    }

    override fun setFriendRequestCount(requestId: String, count: Int) {
        friendRequestsNotifications[requestId] = count
    }

    override fun clearFriendRequestCounts() {
        friendRequestsNotifications.clear()
    }

    /**
     * Also a live view; clearFriendCounts empties a collection that was already handed out.
     */
    override fun getFriendCounts(): Collection<Int> {
        return friendsNotifications.values
    }

}
