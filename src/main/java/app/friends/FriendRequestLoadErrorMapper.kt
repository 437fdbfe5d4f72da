package app.friends

import app.error.ErrorMapper
import app.model.FriendRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FriendRequestLoadErrorMapper(private val loader: FriendRequestLoader) : Function<Throwable, Observable<out FriendRequest>> {
    override fun apply(e: Throwable): Observable<FriendRequest> {
        // Goes through the loader's api, so gson comes from that repository.
        return ErrorMapper.mapError(loader.api.gson, e)
    }
}
