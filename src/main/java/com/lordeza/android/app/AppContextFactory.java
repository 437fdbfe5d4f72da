/*
 * Turns a ContextHolder into the Android Context for injection: get() and the static
 * provideContext both read instance.getContext() and throw NullPointerException if it returns
 * null.
 */
package com.lordeza.android.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextFactory implements Factory<Context> {
  private final ContextHolder module;

  public AppContextFactory(ContextHolder module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static Context provideContext(ContextHolder instance) {
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
