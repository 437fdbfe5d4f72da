package app.friends

import app.error.ErrorMapper
import app.model.FriendRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class PendingRequestsListErrorMapper(private val loader: PendingFriendRequestsLoader) : Function<Throwable, Observable<out List<FriendRequest>>> {
    override fun apply(e: Throwable): Observable<List<FriendRequest>> {
        // Any failure, including one in the list mapping, reaches ErrorMapper with the loader's
        // gson.
        return ErrorMapper.mapError(loader.api.gson, e)
    }
}
