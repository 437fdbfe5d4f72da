/*
 * Resolves the app key string from the Android context; a null result throws NullPointerException,
 * so callers only ever receive a non-null key.
 */
package com.lordeza.android.service.fcm;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FcmTokenProvider {
  public static String provideAppKey(AppKeyResolver instance, Context context) {
    return Preconditions.checkNotNull(instance.resolveAppKey(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
