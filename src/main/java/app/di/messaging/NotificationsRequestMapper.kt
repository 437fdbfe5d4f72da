/*
 * For a location, fetches the settings and emits whether notifications are enabled. Request errors
 * go to NotificationsFallbackHandler, which reads Gson through the exposed repository field.
 */
package app.di.messaging

import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

class NotificationsRequestMapper(
    internal val repository: UserRepositoryImpl
) : Func1<Point, Observable<Boolean>> {

    override fun call(location: Point): Observable<Boolean> {
        // Unlike the user loads, this request is not wrapped in the auth service's error handling.
        return repository.mApi.getSettings(location.latitude, location.longitude)
            .flatMap(NotificationsMapper)
            .onErrorResumeNext(NotificationsFallbackHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
