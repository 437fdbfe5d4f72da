/*
 * Sets the context field of a PreferencesLocationKeeper, either from a stored Context provider in
 * injectMembers or through the static setter. Both location components call that setter with the
 * app Context.
 */
package com.lordeza.android.service.location;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PreferencesLocationKeeperMembersInjector implements MembersInjector<PreferencesLocationKeeper> {
  private final Provider<Context> contextProvider;

  public PreferencesLocationKeeperMembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(PreferencesLocationKeeper instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(PreferencesLocationKeeper instance, Context context) {
    instance.context = context;
  }
}
