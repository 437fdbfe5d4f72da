package com.lordeza.android.ui.user;

import app.friends.FriendRepository;
import app.di.messaging.UserRepository;

/** Static setters that fill the injected fields of {@link UserProfilePresenter}. */
public final class UserMembersInjector {
  /**
   * The UserRepository is stored in the field named userService. A null argument is stored as
   * given.
   */
  public static void injectUserService(UserProfilePresenter instance, UserRepository userService) {
    instance.userService = userService;
  }

  /**
   * The FriendRepository is stored in the field named friendService.
   */
  public static void injectFriendRepository(UserProfilePresenter instance,
      FriendRepository friendService) {
    instance.friendService = friendService;
  }
}
