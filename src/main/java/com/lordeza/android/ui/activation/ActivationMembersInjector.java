/*
 * Static setters that write a ConfirmationNeedsPresenter's UserRepository and Logger fields
 * directly. DaggerActivationComponent.injectActivation calls both, each with a freshly built
 * value.
 */
package com.lordeza.android.ui.activation;

import app.di.config.Logger;
import app.di.messaging.UserRepository;
import dagger.MembersInjector;

public final class ActivationMembersInjector {
  public static void injectUserService(ConfirmationNeedsPresenter instance, UserRepository userService) {
    instance.mUserService = userService;
  }

  public static void injectSessionStore(ConfirmationNeedsPresenter instance, Logger sessionStore) {
    instance.sessionStore = sessionStore;
  }
}
