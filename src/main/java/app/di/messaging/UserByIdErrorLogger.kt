package app.di.messaging

import io.reactivex.functions.Consumer

/**
 * Logs the requested user id together with the mapped error.
 */
class UserByIdErrorLogger(private val loader: UserByIdLoader) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        loader.repository.log.error(UserRepositoryImpl.TAG, "Fail to load user by id ${loader.userId}", e)
    }
}
