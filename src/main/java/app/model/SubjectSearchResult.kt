/*
 * Holds a subject returned by search, with counters, an owner, groups and matching messages.
 * Equality and hash use only id. Unlike Subject, description is non-null here, and messages may be
 * null.
 */
package app.model

class SubjectSearchResult(
    val id: String,
    val name: String,
    val description: String,
    val seenCount: Int,
    val unreadCount: Int,
    val owner: User,
    groups: List<Group>,
    val messages: List<SubjectMessageSearchResult>?
) {
    /**
     * groups can be read from outside but reassigned only within this class.
     */
    var groups = groups
        private set

    override fun toString(): String {
        // Unlike Subject.toString, this lists every field, including the nested groups and
        // messages.
        return "SubjectSearchResult(id=$id, name=$name, description=$description, seenCount=$seenCount, unreadCount=$unreadCount, owner=$owner, groups=$groups, messages=$messages)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SubjectSearchResult

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
