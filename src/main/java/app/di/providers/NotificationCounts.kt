/*
 * Contract for notification counts keyed by id: subject counts are handled one id at a time, while
 * friend and friend-request counts are set per id but read or cleared together.
 */
package app.di.providers

interface NotificationCounts {
    fun getSubjectCount(subjectId: String): Int?
    fun clearFriendRequestCounts()
    fun setFriendCount(friendId: String, count: Int)
    fun getFriendCounts(): Collection<Int>
    fun removeSubjectCount(subjectId: String)
    fun setSubjectCount(subjectId: String, count: Int)
    fun clearFriendCounts()
    fun setFriendRequestCount(requestId: String, count: Int)
    fun getFriendRequestCounts(): Collection<Int>
}
