/*
 * Static setters that write dependencies straight into a ProfilePresenter's fields;
 * ProfileComponentImpl.injectProfileFragment calls all four in turn, so those fields must be
 * visible within this package.
 */
package com.lordeza.android.ui.profile;

import app.auth2.AuthRepository;
import app.di.messaging.UserRepository;
import app.di.phone.Validator;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import dagger.MembersInjector;

public final class ProfileMembersInjector {
  /**
   * Stores the AuthRepository in mAuthService; none of these setters check for null, so a null
   * argument is stored as is.
   */
  public static void injectAccountRepository(ProfilePresenter instance, AuthRepository authService) {
    instance.mAuthService = authService;
  }

  public static void injectUserService(ProfilePresenter instance, UserRepository userService) {
    instance.userService = userService;
  }

  public static void injectSettingsRepository(ProfilePresenter instance,
      Validator validationService) {
    instance.validationService = validationService;
  }

  public static void injectPhoneNumberUtil(ProfilePresenter instance, PhoneNumberUtil phoneNumberUtil) {
    instance.phoneNumberUtil = phoneNumberUtil;
  }
}
