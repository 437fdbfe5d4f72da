package app.friends

import app.error.ErrorMapper
import app.model.FriendRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Like FriendRequestLoadErrorMapper, but holds the repository rather than a loader.
 */
internal class FriendRequestErrorMapper(private val api: FriendRepositoryImpl) : Function<Throwable, Observable<out FriendRequest>> {
    override fun apply(e: Throwable): Observable<FriendRequest> {
        return ErrorMapper.mapError(api.gson, e)
    }
}
