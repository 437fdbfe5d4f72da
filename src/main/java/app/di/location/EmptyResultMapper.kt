/*
 * Discards the response body and emits a newly constructed default AuthResult, so the stream
 * reports only that a response arrived.
 */
package app.di.location

import app.auth.AuthResult
import com.lordeza.android.api.dto.GroupRequestsDto
import rx.functions.Func1

internal object EmptyResultMapper :
    Func1<GroupRequestsDto, AuthResult> {

    override fun call(response: GroupRequestsDto) = map(response)

    fun map(response: GroupRequestsDto): AuthResult {
        return AuthResult()
    }
}
