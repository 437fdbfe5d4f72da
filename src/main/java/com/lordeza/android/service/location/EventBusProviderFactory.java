/*
 * Supplies the EventBus from an EventBusProvider, through get() or the static method
 * LocationReceiveServiceComponent calls. A null bus from getEventBus becomes a
 * NullPointerException.
 */
package com.lordeza.android.service.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class EventBusProviderFactory implements Factory<EventBus> {
  private final EventBusProvider eventBusProvider;

  public EventBusProviderFactory(EventBusProvider eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public EventBus get() {
    return provideEventBus(eventBusProvider);
  }

  public static EventBus provideEventBus(EventBusProvider instance) {

    EventBus result = instance.getEventBus();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
