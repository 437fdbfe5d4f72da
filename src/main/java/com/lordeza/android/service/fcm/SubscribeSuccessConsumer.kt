package com.lordeza.android.service.fcm

import i.b.b_2
import app.auth.AuthResult

/**
 * Logs a successful subscribe under FcmTokenManager.TAG; changes nothing else.
 */
internal class SubscribeSuccessConsumer(private val owner: FcmTokenManager) : b_2<AuthResult> {

    override fun a(result: AuthResult) {
        owner.log.debug(FcmTokenManager.TAG, "Subscribe success: $result")
    }

}
