/*
 * Keeps one optional draft message per subject id.
 */
package app.di.session.context

interface UnsentMessageStore {
    fun setMessage(subjectId: String, message: String?): Unit

    fun clear()

    fun getMessage(subjectId: String): String?
}
