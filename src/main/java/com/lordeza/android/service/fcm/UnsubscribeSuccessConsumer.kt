package com.lordeza.android.service.fcm

import i.b.b_2
import app.auth.AuthResult

/**
 * Logs success only; unlike subscribe, the result is not printed.
 */
internal class UnsubscribeSuccessConsumer(private val owner: FcmTokenManager) : b_2<AuthResult> {

    override fun a(result: AuthResult) {
        owner.log.debug(FcmTokenManager.TAG, "Unsubscribe success")
    }

}
