package app.di.session2;

import app.api.MessageService;
import app.auth2.AuthRepository;
import com.google.gson.Gson;
import com.lordeza.android.service.location.LocationService;
import dagger.MembersInjector;

/**
 * Static setters that each write one dependency into a field of an existing MessageRepositoryImpl.
 * The instance needs all four set before use, and repeating a call overwrites the earlier value.
 */
public final class SessionInjector {
  public static void injectAnalytics(MessageRepositoryImpl instance, AuthRepository authService) {
    instance.authService = authService;
  }

  public static void injectLocation(MessageRepositoryImpl instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }

  /**
   * The MessageService is stored in the field named api.
   */
  public static void injectClient(MessageRepositoryImpl instance, MessageService api) {
    instance.api = api;
  }

  public static void injectGson(MessageRepositoryImpl instance, Gson gson) {
    instance.gson = gson;
  }
}
