/*
 * Field setters for FriendRepositoryImpl: the auth repository, location service, friend API,
 * friend-request API and Gson are each assigned directly, with no null checks.
 */
package app.friends;

import app.api.FriendRequestService;
import app.api.FriendService;
import app.auth2.AuthRepository;
import com.google.gson.Gson;
import com.lordeza.android.service.location.LocationService;
import dagger.MembersInjector;

public final class SyncStateInjector {
    public static void injectCallback(FriendRepositoryImpl instance, AuthRepository callback) {
        instance.authService = callback;
    }

    public static void injectLocationManager(FriendRepositoryImpl instance, LocationService locationManager) {
        instance.locationService = locationManager;
    }

    /**
     * The parameter named clock carries the FriendService stored as friendApi, and settings
     * likewise fills friendRequestApi.
     */
    public static void injectClock(FriendRepositoryImpl instance, FriendService clock) {
        instance.friendApi = clock;
    }

    public static void injectSettings(FriendRepositoryImpl instance, FriendRequestService settings) {
        instance.friendRequestApi = settings;
    }

    public static void injectGson(FriendRepositoryImpl instance, Gson gson) {
        instance.gson = gson;
    }
}
