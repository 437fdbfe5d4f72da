package app.model

import java.io.Serializable
import java.util.Date

/**
 * The friendship request between the signed-in user and the user it hangs on, with the status as
 * seen from that user.
 */
class UserFriendRequest(
    pk: String,
    val updatedAt: Date,
    val status: FriendRequestStatus,
    val userSendsRequest: String,
    val userReceivesRequest: String
) : Serializable {

    val requestId = pk

    enum class FriendRequestStatus {
        PENDING,
        SENT,
        FRIEND,
        BLOCKED_BY_YOU,
        BLOCKED_BY_USER,
    }
}
