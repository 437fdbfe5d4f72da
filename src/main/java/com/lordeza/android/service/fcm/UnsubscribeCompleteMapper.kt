/*
 * Func1 that drops the incoming AuthResult and returns a newly constructed AuthResult().
 */
package com.lordeza.android.service.fcm

import rx.functions.Func1
import app.auth.AuthResult

internal object UnsubscribeCompleteMapper : Func1<AuthResult, AuthResult> {

    override fun call(t: AuthResult) = map(t)

    private fun map(result: AuthResult) = AuthResult()

}
