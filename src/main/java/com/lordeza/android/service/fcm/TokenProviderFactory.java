/*
 * Supplies FcmTokenSource by handing an FcmTokenManager to FcmModule.provideFcmService and
 * returning that same manager, not the module's result.
 */
package com.lordeza.android.service.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenProviderFactory implements Factory<FcmTokenSource> {
  private final FcmModule module;

  private final Provider<FcmTokenManager> impl2Provider;

  public TokenProviderFactory(FcmModule module, Provider<FcmTokenManager> impl2Provider) {
    this.module = module;
    this.impl2Provider = impl2Provider;
  }

  @Override
  public FcmTokenSource get() {
    return provideFcmService(module, impl2Provider.get());
  }

  public static FcmTokenSource provideFcmService(FcmModule instance, FcmTokenManager impl2) {
    // The module call runs before the null check, so a null manager reaches the module before
    // NullPointerException is thrown.
    instance.provideFcmService(impl2);
    Preconditions.checkNotNull(impl2, "Cannot return null from a non-@Nullable @Provides method");
    return impl2;
  }
}
