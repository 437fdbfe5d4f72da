package app.friends

import app.model.Friend
import app.model.Point
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class FriendsLoader(val api: FriendRepositoryImpl) : Function<Point, Observable<out List<Friend>>> {
    override fun apply(point: Point): Observable<out List<Friend>> {
        return loadFriends(point)
    }

    /**
     * Extract before mapping: FriendListMapper takes the bare DTO list, not the paged response.
     */
    fun loadFriends(point: Point): Observable<List<Friend>> {
        // The call runs on an io thread; the list or the mapped error is delivered on main.
        return api.authService.withAuthErrorHandling(
            api.friendApi.friends(point.lat, point.lng)
                .map(FriendsResultsExtractor::extractFriends)
                .map(FriendListMapper::mapFriends)
        )
            .onErrorResumeNext(FriendsListErrorMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
