package app.friends

import app.error.ErrorMapper
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Like PendingCountErrorMapper, but holds the repository rather than a loader.
 */
internal class PendingCountErrorHandler(private val api: FriendRepositoryImpl) : Function<Throwable, Observable<out Int>> {
    override fun apply(e: Throwable): Observable<Int> {
        return ErrorMapper.mapError(api.gson, e)
    }
}
