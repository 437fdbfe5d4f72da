package app.di.location

import app.auth.AuthResult
import rx.functions.Func1

/**
 * Hands the follow result on as it came.
 */
internal object ResultPassthroughMapper : Func1<AuthResult, AuthResult> {
    override fun call(result: AuthResult) = result
}
