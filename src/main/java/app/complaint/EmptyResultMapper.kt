/*
 * Replaces any result, including null, with a new default AuthResult.
 */
package app.complaint

import app.auth.AuthResult
import rx.functions.Func1

internal object EmptyResultMapper : Func1<AuthResult, AuthResult> {
    override fun call(result: AuthResult?): AuthResult = AuthResult()
}
