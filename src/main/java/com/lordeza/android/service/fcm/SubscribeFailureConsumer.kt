/*
 * Error callback that logs a subscribe failure, with its throwable, through the owner's logger.
 */
package com.lordeza.android.service.fcm

import rx.functions.Action1

internal class SubscribeFailureConsumer(private val owner: FcmTokenManager) : Action1<Throwable> {

    override fun call(e: Throwable) {
        owner.log.error(FcmTokenManager.TAG, "Subscribe fail", e)
    }

}
