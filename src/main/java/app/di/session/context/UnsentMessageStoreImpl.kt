/*
 * Saves draft messages per subject as string keys in one private SharedPreferences file; context
 * must be set before any call.
 */
package app.di.session.context

import android.content.Context
import android.content.SharedPreferences

class UnsentMessageStoreImpl : UnsentMessageStore {
    private val PREFERENCES_NAME = "unsent_messages"
    private val MESSAGE_KEY_FORMAT = "subject_%s_message"

    lateinit var context: Context

    override fun setMessage(subjectId: String, message: String?) {
        // Subject id "42" yields the key "subject_42_message".
        val key = MESSAGE_KEY_FORMAT.format(subjectId)
        // Null or empty drafts delete the key, so getMessage then returns null, never an empty
        // string.
        if (message == null || message.isEmpty()) {
            getPreferences().edit().remove(key).apply()
        } else {
            getPreferences().edit().putString(key, message).apply()
        }
    }

    override fun clear() {
        // Removes the drafts for all subjects at once.
        getPreferences().edit().clear().apply()
    }

    override fun getMessage(subjectId: String): String? {
        val key = MESSAGE_KEY_FORMAT.format(subjectId)
        return getPreferences().getString(key, null)
    }

    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }
}
