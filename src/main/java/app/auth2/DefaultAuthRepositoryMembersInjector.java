/*
 * Fills DefaultAuthRepository's lateinit fields by writing each public field directly. Reading a
 * lateinit field before its setter has run throws, so every setter must be called before the
 * repository is used.
 */
package app.auth2;

import app.api.AuthService;
import app.api.UserService;
import app.credentials.CredentialsStore;
import app.di.config.Logger;
import app.di.session.context.UnsentMessageStore;
import com.google.gson.Gson;
import com.lordeza.android.service.fcm.FcmTokenSource;
import com.lordeza.android.service.location.LocationService;
import rx.subjects.PublishSubject;

/**
 * Sets DefaultAuthRepository's fields, one setter a field.
 */
public final class DefaultAuthRepositoryMembersInjector {

  public static void injectAuthService(DefaultAuthRepository instance, AuthService authService) {
    instance.authApi = authService;
  }

  public static void injectUserService(DefaultAuthRepository instance, UserService userService) {
    instance.userApi = userService;
  }

  /**
   * The re-auth helpers reach this same store through the repository to save new tokens and to
   * clear credentials.
   */
  public static void injectCredentialsStore(DefaultAuthRepository instance, CredentialsStore store) {
    instance.credentialsService = store;
  }

  public static void injectGson(DefaultAuthRepository instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectLogger(DefaultAuthRepository instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectLocationService(DefaultAuthRepository instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectFcmTokenSource(DefaultAuthRepository instance, FcmTokenSource fcmTokenSource) {
    instance.fcmTokenSource = fcmTokenSource;
  }

  public static void injectUnsentMessageStore(DefaultAuthRepository instance, UnsentMessageStore store) {
    instance.unsentMessageStore = store;
  }

  /**
   * Typed Integer here and Int in Kotlin. It is the subject AuthModule hands out, so every
   * observer of auth changes sees sign-in and logout.
   */
  public static void injectAuthUserChange(DefaultAuthRepository instance, PublishSubject<Integer> authUserChange) {
    instance.authUserChange = authUserChange;
  }
}
