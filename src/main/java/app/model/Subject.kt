/*
 * Holds a followed topic with read counters, an owner and its groups. Identity is the id alone.
 * groups comes in as a constructor parameter and is kept in a property that outside code can read
 * but not reassign.
 */
package app.model

import java.io.Serializable

class Subject(
    val id: String,
    val name: String,
    val description: String?,
    val seenCount: Int,
    val unreadCount: Int,
    val followed: Boolean,
    val owner: User,
    groups: List<Group>
) : Serializable {
    /**
     * Only code inside Subject can replace this list.
     */
    var groups = groups
        private set

    override fun toString(): String {
        // Only the id and the name are shown, which keeps nested groups and the owner out of the
        // output.
        return "Subject id $id name $name"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Subject

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
