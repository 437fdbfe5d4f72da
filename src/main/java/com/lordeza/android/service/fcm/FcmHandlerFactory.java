/*
 * Creates a new VersionedMessageHandler with no fields set yet.
 */
package com.lordeza.android.service.fcm;

import dagger.internal.Factory;

public final class FcmHandlerFactory {
  public static VersionedMessageHandler newInstance() {
    return new VersionedMessageHandler();
  }
}
