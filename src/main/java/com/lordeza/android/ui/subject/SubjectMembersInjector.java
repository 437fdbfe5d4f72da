/*
 * Static setters that each write one dependency straight into a field of the SubjectPresenter they
 * are given, so those fields must be visible to this class. No setter checks for null or returns a
 * value, and nothing here fixes the order in which a caller runs them.
 */
package com.lordeza.android.ui.subject;

import app.auth2.AuthRepository;
import app.clock.Clock;
import app.di.session.ConfigValues;
import app.di.config.Logger;
import app.di.account.SubjectRepository;
import app.di.messaging.UserRepository;
import org.greenrobot.eventbus.EventBus;

/** Static setters that fill the injected fields of {@link SubjectPresenter}. */
public final class SubjectMembersInjector {
  public static void injectEventBus(SubjectPresenter instance, EventBus eventBus) {
    instance.mLocationChangesEventBus = eventBus;
  }

  /**
   * Both event bus setters take the same type, so passing the buses in swapped order still
   * compiles but fills mNotificationEventBus and mLocationChangesEventBus with each other's bus.
   */
  public static void injectSecondEventBus(SubjectPresenter instance, EventBus secondEventBus) {
    instance.mNotificationEventBus = secondEventBus;
  }

  public static void injectConfig(SubjectPresenter instance, ConfigValues config) {
    instance.mConfigProvider = config;
  }

  public static void injectSubjectRepository(SubjectPresenter instance,
      SubjectRepository subjectRepository) {
    instance.mSubjectsService = subjectRepository;
  }

  public static void injectUserRepository(SubjectPresenter instance,
      UserRepository userRepository) {
    instance.mUserService = userRepository;
  }

  public static void injectClock(SubjectPresenter instance, Clock clock) {
    instance.mDateTimeService = clock;
  }

  public static void injectAuthRepository(SubjectPresenter instance,
      AuthRepository authRepository) {
    instance.mAuthService = authRepository;
  }

  public static void injectLogger(SubjectPresenter instance, Logger logger) {
    instance.log = logger;
  }
}
