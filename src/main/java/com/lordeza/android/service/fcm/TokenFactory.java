/*
 * Creates a new, uninjected FcmTokenManager on every call; its fields are filled afterwards.
 */
package com.lordeza.android.service.fcm;

import dagger.internal.Factory;

public final class TokenFactory implements Factory<FcmTokenManager> {
  @Override
  public FcmTokenManager get() {
    return provide();
  }

  public static FcmTokenManager provide() {
    return new FcmTokenManager();
  }
}
