/*
 * Creates a new TypedMessageHandler with no fields set yet.
 */
package com.lordeza.android.service.fcm;

import dagger.internal.Factory;

public final class FcmNotificationFactory {
  public static TypedMessageHandler newInstance() {
    return new TypedMessageHandler();
  }
}
