/*
 * Holds one message hit from a subject search, with its text and creation date. Two results are
 * equal exactly when their ids match.
 */
package app.model

import java.util.Date

class SubjectMessageSearchResult(
    val id: String,
    val message: String,
    val created: Date
) {
    override fun toString(): String {
        return "SubjectMessageSearchResult(id=$id, message=$message, created=$created)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SubjectMessageSearchResult

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
