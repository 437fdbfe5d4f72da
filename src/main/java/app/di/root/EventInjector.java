/*
 * Static setters that fill the five dependency fields of an existing HomePresenter. Each method
 * writes one field and returns nothing. RootComponent calls all five from inject(), and a repeated
 * call overwrites the field.
 */
package app.di.root;

import app.auth2.AuthRepository;
import app.di.messaging.UserRepository;
import app.di.messaging.UserStorage;
import app.friends.FriendRepository;
import org.greenrobot.eventbus.EventBus;

public final class EventInjector {
  public static void injectAnalytics(HomePresenter instance, AuthRepository authService) {
    instance.mAuthService = authService;
  }

  public static void injectUserService(HomePresenter instance, UserRepository userService) {
    instance.mUserService = userService;
  }

  public static void injectFriendService(HomePresenter instance, FriendRepository friendService) {
    instance.mFriendService = friendService;
  }

  /**
   * The UserStorage is stored in the presenter field named analytics.
   */
  public static void injectSession(HomePresenter instance, UserStorage analytics) {
    instance.analytics = analytics;
  }

  public static void injectEventBus(HomePresenter instance, EventBus notificationEventBus) {
    instance.notificationEventBus = notificationEventBus;
  }
}
