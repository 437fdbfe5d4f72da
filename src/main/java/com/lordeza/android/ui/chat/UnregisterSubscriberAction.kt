package com.lordeza.android.ui.chat

import org.greenrobot.eventbus.EventBus

/**
 * Passes the same subscriber that RegisterSubscriberAction registered.
 */
class UnregisterSubscriberAction(private val eventBus: EventBus,
                                 private val subscriber: ChatPresenter2.MessageEventSubscriber) : i.b.a_2 {
    override fun call() {
        eventBus.c(subscriber)
    }
}
