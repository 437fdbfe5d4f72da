/*
 * Caches one user in a private shared-preferences file, with one key per field, and rebuilds the
 * user on read. Saving null clears the whole file, and read treats the presence of the id key as
 * the sign that a user is stored.
 */
package app.di.messaging

import android.content.Context
import app.model.User

class SharedPreferencesUserStorage : UserStorage {

    /**
     * Must be assigned before any save or read; otherwise the lateinit access throws.
     */
    lateinit var context: Context

    override fun saveUser(user: User?) {
        if (user != null) {
            // apply writes to disk in the background, but a read that follows already sees the new
            // values in memory.
            getPreferences()
                .edit()
                .putString("user_id", user.id)
                .putString("user_first_name", user.firstName)
                .putString("user_last_name", user.lastName)
                .putString("user_phone", user.phone)
                .putString("user_email", user.email)
                .putString("user_avatar_url", user.avatarUrl)
                .putBoolean("user_is_anonymous", user.isAnonymous)
                .putBoolean("user_is_confirmed", user.isConfirmed == true)
                .apply()
        } else {
            // Saving no user wipes the cached one
            getPreferences()
                .edit()
                .clear()
                .apply()
        }
    }

    override fun read(): User? {
        val preferences = getPreferences()
        return if (preferences.contains("user_id")) {
            // Missing string keys read back as the empty string, not null.
            val id = preferences.getString("user_id", "")!!
            val firstName = preferences.getString("user_first_name", "")!!
            val lastName = preferences.getString("user_last_name", "")
            val phone = preferences.getString("user_phone", "")
            val email = preferences.getString("user_email", "")
            val avatarUrl = preferences.getString("user_avatar_url", "")
            // A missing anonymous flag defaults to true, and a missing confirmed flag defaults to
            // false.
            val anonymous = preferences.getBoolean("user_is_anonymous", true)
            val confirmed = preferences.getBoolean("user_is_confirmed", false)
            // The eight values are passed by position, so their order must match the User
            // constructor.
            User(id, firstName, lastName, phone, email, avatarUrl, anonymous, confirmed)
        } else {
            null
        }
    }

    /**
     * Every call opens the same "user_cache" file, so the keys used here and in saveUser must stay
     * in step.
     */
    private fun getPreferences() = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE)
}
