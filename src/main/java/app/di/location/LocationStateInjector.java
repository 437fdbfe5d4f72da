/*
 * Writes dependencies straight into GroupServiceImpl fields: authService, locationService, gson
 * and api. Each setter only assigns, with no null check, so a null argument is stored as is;
 * LocationComponent calls all four on a fresh instance before handing it out.
 */
package app.di.location;

import app.api.GroupService;
import app.auth2.AuthRepository;
import com.google.gson.Gson;
import com.lordeza.android.service.location.LocationService;
import dagger.MembersInjector;

public final class LocationStateInjector {
    public static void injectCallback(GroupServiceImpl instance, AuthRepository callback) {
        instance.authService = callback;
    }

    public static void injectLocationManager(GroupServiceImpl instance, LocationService locationManager) {
        instance.locationService = locationManager;
    }

    public static void injectGson(GroupServiceImpl instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectLocationConfig(GroupServiceImpl instance, GroupService api) {
        instance.api = api;
    }
}
