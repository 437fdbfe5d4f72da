package app.di.messaging

import app.model.User
import io.reactivex.functions.Consumer

/**
 * Caches each successfully loaded current user before subscribers receive it.
 */
class UserSaveAction(private val repository: CurrentUserLoader) : Consumer<User> {

    override fun accept(user: User) {
        repository.repository.storeUser(user)
    }
}
