package com.lordeza.android.service.fcm

import i.b.o
import app.auth.AuthResult

/**
 * Drops the incoming result and emits a new default AuthResult.
 */
internal object UnsubscribeCompleteMapper : o<AuthResult, AuthResult> {

    override fun a(t: AuthResult) = map(t)

    private fun map(result: AuthResult) = AuthResult()

}
