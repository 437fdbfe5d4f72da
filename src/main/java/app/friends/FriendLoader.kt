package app.friends

import app.model.Friend
import app.model.Point
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class FriendLoader(
    val api: FriendRepositoryImpl,
    private val friendId: String
) : Function<Point, Observable<out Friend>> {
    override fun apply(point: Point): Observable<out Friend> {
        return loadFriend(point)
    }

    /**
     * Fetches one friend by friendId, passing the point's lat and lng along.
     */
    fun loadFriend(point: Point): Observable<Friend> {
        // Auth handling sees raw errors before ErrorMapper replaces them; results arrive on the
        // main thread.
        return api.authService.withAuthErrorHandling(
            api.friendApi.friend(friendId, point.lat, point.lng)
                .map(FriendMapper::mapFriend)
        )
            .onErrorResumeNext(FriendLoadErrorMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
