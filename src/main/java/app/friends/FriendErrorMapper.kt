package app.friends

import app.error.ErrorMapper
import app.model.Friend
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Same as FriendLoadErrorMapper, but reads gson from the repository directly.
 */
internal class FriendErrorMapper(private val api: FriendRepositoryImpl) : Function<Throwable, Observable<out Friend>> {
    override fun apply(e: Throwable): Observable<Friend> {
        return ErrorMapper.mapError(api.gson, e)
    }
}
