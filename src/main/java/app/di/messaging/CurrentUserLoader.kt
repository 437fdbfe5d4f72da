/*
 * For a location, fetches the signed-in user through the ME_KEY id, wrapped in the auth service's
 * error handling. It then converts the DTO to a User and caches it. Any failure goes to
 * UserLoadFallback.
 */
package app.di.messaging

import app.api.UserService
import app.model.Point
import app.model.User
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

class CurrentUserLoader(internal val repository: UserRepositoryImpl) : Func1<Point, Observable<User>> {

    override fun call(location: Point): Observable<User> {
        // Caching sits in doOnNext before the error handler, so only users mapped from a server
        // reply are stored, and a user emitted by the fallback is not written back.
        return repository.authService.withAuthErrorHandling(repository.mApi.getUser(UserService.ME_KEY, location.latitude, location.longitude))
            .map(UserDtoMapper)
            .doOnNext(UserSaveAction(this))
            .onErrorResumeNext(UserLoadFallback(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
