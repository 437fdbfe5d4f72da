/*
 * Holds a friend's contact record, whose identity is its id alone. equals and hashCode ignore the
 * name, email, phone and avatar fields and replace the data class defaults. So two Friend objects
 * with the same id but different details count as equal and collapse in sets.
 */
package app.model

import java.io.Serializable

data class Friend(
    val id: String,
    val firstName: String,
    val lastName: String?,
    val email: String?,
    val phone: String?,
    val avatarUrl: String?
) : Serializable {
    override fun toString(): String {
        return "Friend(id=$id, firstName=$firstName, lastName=$lastName, email=$email, phone=$phone, avatarUrl=$avatarUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Friend

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
