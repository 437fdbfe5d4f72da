/*
 * Rx action that removes the chat presenter's MessageEventSubscriber from the EventBus when
 * invoked.
 */
package com.lordeza.android.ui.chat

import org.greenrobot.eventbus.EventBus

class UnregisterSubscriberAction(private val eventBus: EventBus,
                                 private val subscriber: ChatPresenter.MessageEventSubscriber) : rx.functions.Action0 {
    override fun call() {
        eventBus.unregister(subscriber)
    }
}
