/*
 * Holds a friend request with creation and update times, a status and the requester's name.
 * Equality and hashing use only id. So two copies with a different status or updated date compare
 * equal and collapse to one entry in sets or map keys.
 */
package app.model

import java.io.Serializable
import java.util.Date

class FriendRequest(
    val id: String,
    val created: Date,
    val updated: Date,
    private val status: FriendRequestStatus,
    val firstName: String,
    val lastName: String?,
    val avatarUrl: String?
) : Serializable {
    /**
     * Gson maps these constants by their exact names, so renaming one changes which JSON values
     * are accepted.
     */
    enum class FriendRequestStatus {
        SENT,
        ACCEPTED,
        REJECTED,
    }

    override fun toString(): String {
        return "FriendRequest(id=$id, created=$created, updated=$updated, status=$status, firstName=$firstName, lastName=$lastName, avatarUrl=$avatarUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FriendRequest

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
