/*
 * Reads the GroupViewInfoProvider from a holder and returns it, throwing NullPointerException with
 * a fixed message when the holder returns null.
 */
package com.lordeza.android.ui.group.user.owner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OwnerPresenterFactory {

  public static GroupViewInfoProvider providePresenter(GroupViewInfoProviderHolder holder) {
    GroupViewInfoProvider provider1 = holder.getProvider();
    return Preconditions.checkNotNull(provider1,
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
