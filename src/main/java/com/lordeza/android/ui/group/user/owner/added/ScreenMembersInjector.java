/*
 * Writes two dependencies directly into an AddedUsersPresenter: the ConfigValues into
 * configProvider and an app.di.location.GroupService into groupsService, with no null checks.
 */
package com.lordeza.android.ui.group.user.owner.added;

import app.di.location.GroupService;
import app.di.session.ConfigValues;
import dagger.MembersInjector;

public final class ScreenMembersInjector {
  public static void injectAppComponent(AddedUsersPresenter instance, ConfigValues appComp) {
    instance.configProvider = appComp;
  }

  public static void injectCallbacks(
      AddedUsersPresenter instance,
      GroupService apiGroupService) {
    instance.groupsService = apiGroupService;
  }
}
