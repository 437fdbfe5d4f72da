/*
 * Links a user to a group entry with a date. Equality and hash depend on id alone, so the user and
 * date are ignored when comparing.
 */
package app.model

import java.util.Date

class GroupUser(
    val id: String,
    val user: User,
    private val date: Date
) {
    override fun toString(): String {
        return "GroupUser(id=$id, user=$user, date=$date)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GroupUser

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
