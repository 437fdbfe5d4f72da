package com.lordeza.android.service.fcm

import rx.Observable
import rx.Subscriber
import java.util.concurrent.Executors

class TokenSubscribe(val owner: FcmTokenManager) : Observable.OnSubscribe<String> {
    private companion object {
        private val listenerExecutor = Executors.newCachedThreadPool()
    }

    override fun call(subscriber: Subscriber<in String>) {
        // The listener runs on a shared executor, so emissions leave the subscribing
        // thread.
        owner.instanceId.instanceId.addOnCompleteListener(listenerExecutor,
            TokenTaskListener(this, subscriber)
        )
    }
}
