/*
 * Ignores its FriendRequestDto input and yields a fresh EmptyResult; used by updateRequestStatus.
 */
package app.friends

import app.di.EmptyResult
import com.lordeza.android.api.dto.FriendRequestDto
import rx.functions.Func1

internal object FriendDtoToResultMapperAlt : Func1<FriendRequestDto, EmptyResult> {
    override fun call(t: FriendRequestDto) = EmptyResult()
}
