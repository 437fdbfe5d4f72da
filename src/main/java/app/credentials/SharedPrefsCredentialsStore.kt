/*
 * Keeps credentials in memory and copies every change into a private SharedPreferences file. On
 * construction it loads the saved values, or builds anonymous defaults and saves them at once.
 * Later writes go through the synchronized setter, which updates the field before persisting.
 */
package app.credentials

import android.content.Context
import android.content.SharedPreferences
import app.io.streams.FileUtils

class SharedPrefsCredentialsStore(private val context: Context) : CredentialsStore {

    /**
     * Runs during construction, after context is already assigned. Saving the defaults also writes
     * the exists flag, so the next launch loads them instead of rebuilding them.
     */
    override var credentials: Credentials = loadCredentials() ?: createDefaultCredentials().also(::saveCredentials)
        @Synchronized set(value) {
            field = value
            saveCredentials(value)
        }

    @Synchronized
    override fun clear() {
        // Goes through the setter, so the reset to defaults is persisted as well.
        credentials = createDefaultCredentials()
    }

    private fun loadCredentials(): Credentials? {
        val preferences = preferences()

        // The exists flag separates never-saved from saved; missing fields fall back to null, an
        // empty token and anonymous.
        return if (preferences.getBoolean(existsKey, false)) {
            Credentials(
                login = preferences.getString(loginKey, null),
                passwd = preferences.getString(passwdKey, null),
                apiToken = preferences.getString(apiTokenKey, "")!!,
                isAnonymous = preferences.getBoolean(isAnonymousKey, true))
        } else {
            null
        }
    }

    private fun saveCredentials(value: Credentials) {
        preferences().edit()
                .putBoolean(existsKey, true)
                .putString(loginKey, value.login)
                .putString(passwdKey, value.passwd)
                .putString(apiTokenKey, value.apiToken)
                .putBoolean(isAnonymousKey, value.isAnonymous)
                .apply()
    }

    private fun createDefaultCredentials() = Credentials(
        login = null,
        passwd = null,
        apiToken = FileUtils.getDefaultApiToken(context),
        isAnonymous = true)

    private fun preferences(): SharedPreferences = context.getSharedPreferences("credentials", Context.MODE_PRIVATE)

    companion object DEFAULT {
        private const val existsKey = "exist"
        private const val loginKey = "login"
        private const val passwdKey = "passwd"
        private const val apiTokenKey = "api_token"
        private const val isAnonymousKey = "is_anonymous"
    }
}
