/*
 * Holds the current credentials and resets them; implementations decide where they are kept.
 */
package app.credentials

interface CredentialsStore {
    var credentials: Credentials

    fun clear()
}
