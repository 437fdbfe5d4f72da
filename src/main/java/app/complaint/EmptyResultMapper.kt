package app.complaint

import app.auth.AuthResult
import i.b.Function

internal object EmptyResultMapper : Function<AuthResult, AuthResult> {
    /**
     * Discards the incoming result, even null, and returns a fresh AuthResult.
     */
    override fun a(result: AuthResult?): AuthResult = AuthResult()
}
