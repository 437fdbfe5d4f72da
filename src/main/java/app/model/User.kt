/*
 * Holds a user profile with optional contact fields. isAnonymous defaults to false, and
 * isConfirmed and friendRequest default to null. equals and hashCode are overridden to use only
 * id, so a copy() with changed names or flags still equals the original and hashes the same.
 */
package app.model

import java.io.Serializable

data class User(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val email: String?,
    val avatarUrl: String?,
    val isAnonymous: Boolean = false,
    val isConfirmed: Boolean? = null,
    val friendRequest: UserFriendRequest? = null
) : Serializable {

    override fun toString(): String {
        return "User(id=$id, firstName=$firstName, lastName=$lastName, phone=$phone, email=$email, avatarUrl=$avatarUrl, isAnonymous=$isAnonymous, isConfirmed=$isConfirmed, friendRequest=$friendRequest)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as User

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
