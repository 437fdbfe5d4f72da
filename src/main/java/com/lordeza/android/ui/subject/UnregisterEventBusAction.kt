/*
 * Rx Action0 that unregisters the listener from the EventBus, reversing RegisterEventBusAction.
 */
package com.lordeza.android.ui.subject

import org.greenrobot.eventbus.EventBus
import rx.functions.Action0

internal class UnregisterEventBusAction(private val eventBus: EventBus, private val listener: Any) : Action0 {
    override fun call() {
        eventBus.unregister(listener)
    }
}
