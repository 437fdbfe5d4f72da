/*
 * Holds one EventBus instance, exposed through a read-only property.
 */
package com.lordeza.android.service.location

import org.greenrobot.eventbus.EventBus

class EventBusProvider(val eventBus: EventBus)
