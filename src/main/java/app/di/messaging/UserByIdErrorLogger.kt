/*
 * Logs a failed load of another user under the repository's tag, naming the loader's user id.
 */
package app.di.messaging

import rx.functions.Action1

class UserByIdErrorLogger(private val loader: UserByIdLoader) : Action1<Throwable> {

    override fun call(e: Throwable) {
        loader.repository.log.error(UserRepositoryImpl.TAG, "Fail to load user by id ${loader.userId}", e)
    }
}
