package com.lordeza.android.service.fcm

import i.b.b_2

/**
 * Logs a subscribe error; it does not rethrow or retry.
 */
internal class SubscribeFailureConsumer(private val owner: FcmTokenManager) : b_2<Throwable> {

    override fun a(e: Throwable) {
        owner.log.error(FcmTokenManager.TAG, "Subscribe fail", e)
    }

}
