package app.di.messaging

import app.model.Point
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Fetches settings for a location and reduces them to the notifications flag.
 */
class NotificationsRequestMapper(
    internal val repository: UserRepositoryImpl
) : Function<Point, Observable<Boolean>> {

    /**
     * Request errors are mapped here, and the outer chain maps location errors.
     */
    override fun apply(location: Point): Observable<Boolean> {
        return repository.mApi.getSettings(location.latitude, location.longitude)
            .flatMap(NotificationsMapper)
            .onErrorResumeNext(NotificationsFallbackHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
