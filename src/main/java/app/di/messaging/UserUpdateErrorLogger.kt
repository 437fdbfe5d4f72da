package app.di.messaging

import io.reactivex.functions.Consumer

/**
 * Logs update failures that remain after the fallback has mapped them.
 */
class UserUpdateErrorLogger(private val updater: UserUpdater) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        updater.repository.log.error(UserRepositoryImpl.TAG, "Fail to update user", e)
    }
}
