/*
 * Error callback that logs an unsubscribe failure and its throwable under FcmTokenManager's TAG.
 */
package com.lordeza.android.service.fcm

import rx.functions.Action1

internal class UnsubscribeFailureConsumer(private val owner: FcmTokenManager) : Action1<Throwable> {

    override fun call(e: Throwable) {
        owner.log.error(FcmTokenManager.TAG, "Unsubscribe fail", e)
    }

}
