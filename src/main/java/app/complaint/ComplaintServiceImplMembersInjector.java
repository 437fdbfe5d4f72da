/*
 * Sets ComplaintServiceImpl's fields by writing each one directly; every setter must run before
 * the service is used.
 */
package app.complaint;

import app.auth2.AuthRepository;
import com.google.gson.Gson;
import com.lordeza.android.service.location.LocationService;

/**
 * Sets ComplaintServiceImpl's fields, one setter a field.
 */
public final class ComplaintServiceImplMembersInjector {

  public static void injectAuthService(ComplaintServiceImpl instance, AuthRepository authService) {
    instance.authService = authService;
  }

  public static void injectLocationService(ComplaintServiceImpl instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectGson(ComplaintServiceImpl instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Fully qualified because this package has a ComplaintService of its own, which is a different
   * type from the API one.
   */
  public static void injectComplaintService(ComplaintServiceImpl instance, app.api.ComplaintService api) {
    instance.api = api;
  }
}
