/*
 * Success callback that writes an "Unsubscribe success" debug line, ignoring the AuthResult it
 * receives.
 */
package com.lordeza.android.service.fcm

import rx.functions.Action1
import app.auth.AuthResult

internal class UnsubscribeSuccessConsumer(private val owner: FcmTokenManager) : Action1<AuthResult> {

    override fun call(result: AuthResult) {
        owner.log.debug(FcmTokenManager.TAG, "Unsubscribe success")
    }

}
