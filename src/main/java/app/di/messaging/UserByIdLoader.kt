package app.di.messaging

import app.model.Point
import app.model.User
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Loads one user by id for a location. Unlike the current user, nothing is cached.
 */
class UserByIdLoader(
    internal val repository: UserRepositoryImpl,
    internal val userId: String
) : Function<Point, Observable<User>> {

    /**
     * The logger follows the fallback, so it logs whatever mapError passes on.
     */
    override fun apply(location: Point): Observable<User> {
        return repository.authService.withAuthErrorHandling(repository.mApi.getUser(userId, location.latitude, location.longitude))
            .map(UserByIdDtoMapper)
            .onErrorResumeNext(UserByIdFallback(this))
            .doOnError(UserByIdErrorLogger(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
