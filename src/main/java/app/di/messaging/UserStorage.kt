/*
 * Holds a single cached user; the shared-preferences implementation clears it when given null.
 */
package app.di.messaging

import app.model.User

interface UserStorage {

    fun saveUser(user: User?)

    fun read(): User?
}
