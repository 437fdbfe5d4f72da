package app.di.location

import app.auth.AuthResult
import com.lordeza.android.api.dto.GroupRequestsDto
import io.reactivex.functions.Function

internal object EmptyResultMapper :
    Function<GroupRequestsDto, AuthResult> {

    override fun apply(response: GroupRequestsDto) = map(response)

    /**
     * Ignores the response body, so every success yields a fresh, empty AuthResult.
     */
    fun map(response: GroupRequestsDto): AuthResult {
        return AuthResult()
    }
}
