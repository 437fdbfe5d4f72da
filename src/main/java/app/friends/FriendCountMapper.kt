package app.friends

import com.lordeza.android.api.dto.FriendRequestsCountDto
import i.b.o

internal object FriendCountMapper : o<FriendRequestsCountDto, Int> {
    /**
     * Returns count unchanged; a negative server value passes through.
     */
    override fun a(t: FriendRequestsCountDto): Int {
        return t.count
    }
}
