package com.lordeza.android.service.fcm

import i.b.b_2

/**
 * Logs an unsubscribe error; it does not rethrow or retry.
 */
internal class UnsubscribeFailureConsumer(private val owner: FcmTokenManager) : b_2<Throwable> {

    override fun a(e: Throwable) {
        owner.log.error(FcmTokenManager.TAG, "Unsubscribe fail", e)
    }

}
