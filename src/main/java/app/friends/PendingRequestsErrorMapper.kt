package app.friends

import app.error.ErrorMapper
import app.model.FriendRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Like PendingRequestsListErrorMapper, but holds the repository rather than a loader.
 */
internal class PendingRequestsErrorMapper(private val api: FriendRepositoryImpl) : Function<Throwable, Observable<out List<FriendRequest>>> {
    override fun apply(e: Throwable): Observable<List<FriendRequest>> {
        return ErrorMapper.mapError(api.gson, e)
    }
}
