/*
 * Static setters that each write one dependency into a field of an existing UserRepositoryImpl.
 * The instance needs all six set before use, and repeating a call overwrites the earlier value.
 */
package app.di.messaging;

import app.api.UserService;
import app.auth2.AuthRepository;
import app.di.config.Logger;
import com.google.gson.Gson;
import com.lordeza.android.service.location.LocationService;
import dagger.MembersInjector;

public final class MessagingInjector {
  public static void injectAnalytics(UserRepositoryImpl instance,
      AuthRepository authService) {
    instance.authService = authService;
  }

  public static void injectLocation(UserRepositoryImpl instance,
      LocationService locationService) {
    // The location service is stored in mLocationService, and injectService writes mApi; the other
    // four fields have no prefix.
    instance.mLocationService = locationService;
  }

  public static void injectSession(UserRepositoryImpl instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectGson(UserRepositoryImpl instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectLogger(UserRepositoryImpl instance, Logger log) {
    instance.log = log;
  }

  public static void injectService(UserRepositoryImpl instance, UserService api) {
    instance.mApi = api;
  }
}
