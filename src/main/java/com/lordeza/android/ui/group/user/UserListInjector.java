/*
 * Assigns a GroupUsersPresenter's auth repository, user repository, group service and config
 * provider straight into its fields. UserGroupComponent.injectUserScreen calls all four, in the
 * order they appear here, for every presenter it injects.
 */
package com.lordeza.android.ui.group.user;

import app.auth2.AuthRepository;
import app.di.location.GroupService;
import app.di.session.ConfigValues;
import app.di.messaging.UserRepository;
import dagger.MembersInjector;

public final class UserListInjector {
  /**
   * Overwrites the field each time and does no null check, so a null argument leaves the field
   * null.
   */
  public static void injectAdapter(GroupUsersPresenter instance, AuthRepository authService) {
    instance.mAuthService = authService;
  }

  public static void injectUserRepository(GroupUsersPresenter instance, UserRepository userService) {
    instance.userService = userService;
  }

  public static void injectHandler(GroupUsersPresenter instance, GroupService groupsService) {
    instance.groupsService = groupsService;
  }

  public static void injectConfigProvider(
      GroupUsersPresenter instance, ConfigValues configProvider) {
    instance.mConfigProvider = configProvider;
  }
}
