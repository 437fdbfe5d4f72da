/*
 * Wraps the EventBus given at construction and exposes it read-only.
 */
package com.lordeza.android.service.fcm

import org.greenrobot.eventbus.EventBus

class EventBusHolder(eventBus: EventBus) {
    private val _eventBus: EventBus = eventBus

    val eventBus get() = _eventBus
}
