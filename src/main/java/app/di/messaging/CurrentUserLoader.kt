package app.di.messaging

import app.api.UserService
import app.model.Point
import app.model.User
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Loads the current user for a location, caches it, and substitutes a fallback on error.
 */
class CurrentUserLoader(internal val repository: UserRepositoryImpl) : Function<Point, Observable<User>> {

    override fun apply(location: Point): Observable<User> {
        // The save follows mapping, so only successful responses reach the cache and errors skip
        // it.
        return repository.authService.withAuthErrorHandling(repository.mApi.getUser(UserService.ME_KEY, location.latitude, location.longitude))
            .map(UserDtoMapper)
            .doOnNext(UserSaveAction(this))
            .onErrorResumeNext(UserLoadFallback(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
