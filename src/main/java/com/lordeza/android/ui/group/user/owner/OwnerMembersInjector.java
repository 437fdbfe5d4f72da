/*
 * Assigns a GroupOwnerLifecycleComponent's two fields directly: the GroupViewInfoProvider goes
 * into mUIGroupViewInfoProvider and the NotificationManager2 into componentProxy, with no null
 * checks.
 */
package com.lordeza.android.ui.group.user.owner;

import app.di.providers.NotificationManager2;
import dagger.MembersInjector;

public final class OwnerMembersInjector {
  public static void injectPresenter(GroupOwnerLifecycleComponent instance,
      GroupViewInfoProvider presenter) {
    instance.mUIGroupViewInfoProvider = presenter;
  }

  public static void injectSettings(GroupOwnerLifecycleComponent instance,
      NotificationManager2 viewModel) {
    instance.componentProxy = viewModel;
  }
}
