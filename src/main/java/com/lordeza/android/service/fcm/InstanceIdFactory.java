/*
 * Supplies FirebaseInstanceId from FcmModule to injection, throwing NullPointerException if
 * provideFirebaseInstanceId returns null. get and the static provide share that path.
 */
package com.lordeza.android.service.fcm;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstanceIdFactory implements Factory<FirebaseInstanceId> {
  private final FcmModule module;

  public InstanceIdFactory(FcmModule module) {
    this.module = module;
  }

  @Override
  public FirebaseInstanceId get() {
    return provide(module);
  }

  public static FirebaseInstanceId provide(FcmModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseInstanceId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
