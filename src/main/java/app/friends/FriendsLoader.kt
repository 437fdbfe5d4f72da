/*
 * Loads the friends list for a point's coordinates inside the auth service's error handling. Any
 * error that remains goes to FriendsListErrorMapper, which reads this loader's api.
 */
package app.friends

import app.model.Friend
import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class FriendsLoader(val api: FriendRepositoryImpl) : Func1<Point, Observable<out List<Friend>>> {
    override fun call(point: Point): Observable<out List<Friend>> {
        return loadFriends(point)
    }

    fun loadFriends(point: Point): Observable<List<Friend>> {
        return api.authService.withAuthErrorHandling(
            api.friendApi.getFriends(point.lat, point.lng)
                .map(FriendsResultsExtractor::extractFriends)
                .map(FriendListMapper::mapFriends)
        )
            .onErrorResumeNext(FriendsListErrorMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
