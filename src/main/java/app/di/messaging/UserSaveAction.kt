/*
 * Writes each current user mapped from a server reply into the repository's cache.
 */
package app.di.messaging

import app.model.User
import rx.functions.Action1

class UserSaveAction(private val repository: CurrentUserLoader) : Action1<User> {

    override fun call(user: User) {
        repository.repository.storeUser(user)
    }
}
