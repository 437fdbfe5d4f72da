/*
 * Holds a group with a WKT-backed area, an owner, follow state and optional kind and request
 * status. Identity is the id only. identifier returns id and getDisplayTitle returns title, both
 * unchanged.
 */
package app.model

import java.io.Serializable

class Group(
    val id: String,
    var title: String,
    val description: String?,
    val area: Polygon,
    val owner: User,
    val picture: String,
    val followed: Boolean,
    val kind: String?,
    val requestedStatus: String?
) : Serializable {
    val identifier: String get() {
        return id
    }

    fun getDisplayTitle(): String {
        return title
    }

    override fun toString(): String {
        // The followed field is labelled isFollowed in this text.
        return "Group(id=$id, title=$title, description=$description, area=$area, owner=$owner, picture=$picture, isFollowed=$followed, kind=$kind, requestedStatus=$requestedStatus)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Group

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
