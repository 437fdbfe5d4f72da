package com.lordeza.android.service.fcm

import rx.Observable
import rx.Subscriber
import java.util.concurrent.Executors

class TokenSubscribe(val owner: FcmTokenManager) : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        // The listener runs on a new single-thread executor, so emissions leave the subscribing
        // thread.
        owner.instanceId.instanceId.addOnCompleteListener(Executors.newSingleThreadExecutor(),
            TokenTaskListener(this, subscriber)
        )
    }
}
