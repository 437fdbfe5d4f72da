package app.di.messaging

import app.error.ConnectionError
import app.model.User
import rx.Observable
import rx.functions.Func1

/**
 * Never fails: it returns the cached user on a connection error.
 */
class UserLoadFallback(private val repository: CurrentUserLoader) : Func1<Throwable, Observable<User>> {

    override fun call(e: Throwable): Observable<User> {
        // Without a connection the cached user is used, if there is one
        if (e is ConnectionError && repository.repository.readStoredUser() != null) {
            return Observable.just(repository.repository.readStoredUser())
        }
        // Any other error, or an empty cache, yields the anonymous placeholder.
        return Observable.just(
            User("", "Anonymous", null, null, "", null, true)
        )
    }
}
