package app.friends

import app.error.ErrorMapper
import app.model.Friend
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FriendLoadErrorMapper(private val loader: FriendLoader) : Function<Throwable, Observable<out Friend>> {
    override fun apply(e: Throwable): Observable<Friend> {
        // A failed friend load becomes whatever Observable ErrorMapper builds from gson.
        return ErrorMapper.mapError(loader.api.gson, e)
    }
}
