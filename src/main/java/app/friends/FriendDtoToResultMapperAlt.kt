package app.friends

import app.di.EmptyResult
import com.lordeza.android.api.dto.FriendRequestDto
import i.b.o

/**
 * Ignores the DTO; every success yields a new EmptyResult.
 */
internal object FriendDtoToResultMapperAlt : o<FriendRequestDto, EmptyResult> {
    override fun a(t: FriendRequestDto) = EmptyResult()
}
