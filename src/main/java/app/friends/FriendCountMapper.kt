/*
 * Maps a friend-request count DTO to its count field for Observable.map.
 */
package app.friends

import com.lordeza.android.api.dto.FriendRequestsCountDto
import rx.functions.Func1

internal object FriendCountMapper : Func1<FriendRequestsCountDto, Int> {
    override fun call(t: FriendRequestsCountDto): Int {
        return t.count
    }
}
