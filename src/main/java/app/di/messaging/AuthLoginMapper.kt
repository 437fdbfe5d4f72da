/*
 * For a given location, sends the settings update with the rememberMe flag through the
 * repository's API and emits each AuthResult it returns. Request errors go to AuthErrorHandler,
 * which reaches the Gson through the exposed repository field.
 */
package app.di.messaging

import app.auth.AuthResult
import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

class AuthLoginMapper(
    internal val repository: UserRepositoryImpl,
    private val rememberMe: Boolean
) : Func1<Point, Observable<AuthResult>> {

    override fun call(location: Point): Observable<AuthResult> {
        // The request runs on the IO scheduler, and its results arrive on the Android main thread.
        return repository.mApi.updateSettings(location.latitude, location.longitude, rememberMe)
            .flatMap(AuthResultMapper)
            .onErrorResumeNext(AuthErrorHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
