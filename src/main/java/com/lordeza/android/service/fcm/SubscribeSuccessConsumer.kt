/*
 * Success callback that logs the received AuthResult's string form at debug level under
 * FcmTokenManager's TAG.
 */
package com.lordeza.android.service.fcm

import rx.functions.Action1
import app.auth.AuthResult

internal class SubscribeSuccessConsumer(private val owner: FcmTokenManager) : Action1<AuthResult> {

    override fun call(result: AuthResult) {
        owner.log.debug(FcmTokenManager.TAG, "Subscribe success: $result")
    }

}
