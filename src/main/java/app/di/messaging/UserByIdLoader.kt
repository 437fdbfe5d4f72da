/*
 * For a location, fetches the user with the given id through the auth service's error handling and
 * maps the DTO to a User. Unlike the current-user load, the result is not cached.
 */
package app.di.messaging

import app.model.Point
import app.model.User
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

class UserByIdLoader(
    internal val repository: UserRepositoryImpl,
    internal val userId: String
) : Func1<Point, Observable<User>> {

    override fun call(location: Point): Observable<User> {
        // doOnError comes after onErrorResumeNext, so it logs only errors that the fallback stream
        // itself emits.
        return repository.authService.withAuthErrorHandling(repository.mApi.getUser(userId, location.latitude, location.longitude))
            .map(UserByIdDtoMapper)
            .onErrorResumeNext(UserByIdFallback(this))
            .doOnError(UserByIdErrorLogger(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
