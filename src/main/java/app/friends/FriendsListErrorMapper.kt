package app.friends

import app.error.ErrorMapper
import app.model.Friend
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FriendsListErrorMapper(private val loader: FriendsLoader) : Function<Throwable, Observable<out List<Friend>>> {
    override fun apply(e: Throwable): Observable<List<Friend>> {
        // Covers failures of both the call and the list mapping, using the loader's gson.
        return ErrorMapper.mapError(loader.api.gson, e)
    }
}
