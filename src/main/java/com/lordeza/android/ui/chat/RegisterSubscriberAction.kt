/*
 * Rx action that registers the chat presenter's MessageEventSubscriber on the EventBus when
 * invoked.
 */
package com.lordeza.android.ui.chat

import org.greenrobot.eventbus.EventBus

class RegisterSubscriberAction(private val eventBus: EventBus,
                               private val subscriber: ChatPresenter.MessageEventSubscriber) : rx.functions.Action0 {
    override fun call() {
        eventBus.register(subscriber)
    }
}
