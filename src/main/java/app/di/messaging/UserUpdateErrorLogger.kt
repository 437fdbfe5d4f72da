/*
 * Logs a failed user update under the repository tag; it sees only errors emitted by the fallback
 * stream.
 */
package app.di.messaging

import rx.functions.Action1

class UserUpdateErrorLogger(private val updater: UserUpdater) : Action1<Throwable> {

    override fun call(e: Throwable) {
        updater.repository.log.error(UserRepositoryImpl.TAG, "Fail to update user", e)
    }
}
