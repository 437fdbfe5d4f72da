package app.di.messaging

import app.auth.AuthResult
import app.model.Point
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Sends the location and the rememberMe flag through updateSettings.
 */
class AuthLoginMapper(
    internal val repository: UserRepositoryImpl,
    private val rememberMe: Boolean
) : Function<Point, Observable<AuthResult>> {

    /**
     * Errors from this request are mapped here. AuthFallbackHandler maps errors from the location
     * step.
     */
    override fun apply(location: Point): Observable<AuthResult> {
        return repository.mApi.updateSettings(location.latitude, location.longitude, rememberMe)
            .flatMap(AuthResultMapper)
            .onErrorResumeNext(AuthErrorHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
