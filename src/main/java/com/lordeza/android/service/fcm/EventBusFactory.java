/*
 * Supplies the EventBus held by an EventBusHolder to injection, throwing NullPointerException if
 * getEventBus returns null.
 */
package com.lordeza.android.service.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements Factory<EventBus> {
  private final EventBusHolder module;

  public EventBusFactory(EventBusHolder module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provide(module);
  }

  public static EventBus provide(EventBusHolder instance) {
    return Preconditions.checkNotNull(instance.getEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
