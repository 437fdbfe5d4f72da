package com.lordeza.android.ui.profile;

import app.auth2.AuthRepository;
import app.di.messaging.UserRepository;
import app.di.phone.Validator;
import com.google.i18n.phonenumbers.i_2;
import e.a_2;

/**
 * Static setters that write ProfilePresenter fields directly. ProfileComponentImpl calls all four
 * on every injection.
 */
public final class ProfileMembersInjector implements a_2<ProfilePresenter> {
  public static void injectAccountRepository(ProfilePresenter instance, AuthRepository authService) {
    instance.authService = authService;
  }

  public static void injectUserService(ProfilePresenter instance, UserRepository userService) {
    instance.userService = userService;
  }

  /**
   * Despite the method name, this stores a Validator in validationService.
   */
  public static void injectSettingsRepository(ProfilePresenter instance,
      Validator validationService) {
    instance.validationService = validationService;
  }

  public static void injectPhoneNumberUtil(ProfilePresenter instance, i_2 phoneNumberUtil) {
    instance.phoneNumberUtil = phoneNumberUtil;
  }
}
