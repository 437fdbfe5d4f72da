package com.lordeza.android.ui.chat

import org.greenrobot.eventbus.EventBus

/**
 * Its counterpart is UnregisterSubscriberAction, which passes the same subscriber to c.
 */
class RegisterSubscriberAction(private val eventBus: EventBus,
                               private val subscriber: ChatPresenter2.MessageEventSubscriber) : i.b.a_2 {
    override fun call() {
        eventBus.b(subscriber)
    }
}
