/*
 * Static setters that write dependencies straight into fields of an existing
 * SubjectRepositoryImpl. Each method sets exactly one field and returns nothing, so a caller has
 * to run all five on an instance before using it. Calling a method twice simply overwrites the
 * earlier value.
 */
package app.di.account;

import app.api.SearchService;
import app.api.SubjectService;
import app.auth2.AuthRepository;
import com.google.gson.Gson;
import com.lordeza.android.service.location.LocationService;
import dagger.MembersInjector;

public final class AccountInjector {
  public static void injectAnalytics(SubjectRepositoryImpl instance,
      AuthRepository authService) {
    instance.authService = authService;
  }

  public static void injectLocation(SubjectRepositoryImpl instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectStore(SubjectRepositoryImpl instance, SubjectService api) {
    instance.api = api;
  }

  /**
   * The SearchService goes into searchApi, which is a separate field from api, where injectStore
   * puts the SubjectService.
   */
  public static void injectRepository(SubjectRepositoryImpl instance, SearchService searchApi) {
    instance.searchApi = searchApi;
  }

  public static void injectGson(SubjectRepositoryImpl instance, Gson gson) {
    instance.gson = gson;
  }
}
