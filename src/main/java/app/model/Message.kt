/*
 * Holds a chat message with its text, date, sender and optional picture URL. Messages compare
 * equal when their ids match, so a copy with changed text still equals the original.
 */
package app.model

import java.util.Date

class Message(val id: String, val message: String, val date: Date, val sendBy: User, val pictureUrl: String?) {
    override fun toString(): String {
        return "Message(id=$id, message=$message, date=$date, sendBy=$sendBy, pictureUrl=$pictureUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Message

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
