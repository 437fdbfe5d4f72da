/*
 * Holds a user's request to join a group, with its status and date. Two requests are equal exactly
 * when their ids match, regardless of user, status or date.
 */
package app.model

import java.util.Date

/**
 * status and date are private and read here only by toString.
 */
class GroupRequest(val id: String, val user: User, private val status: GroupRequestStatus, private val date: Date) {
    enum class GroupRequestStatus {
        SENT,
        ACCEPTED,
        REJECTED,
    }

    override fun toString(): String {
        return "GroupRequest(id=$id, user=$user, status=$status, date=$date)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GroupRequest

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
