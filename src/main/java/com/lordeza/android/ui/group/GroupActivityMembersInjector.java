/*
 * Injects a GroupPresenter's group service, logger, auth repository, location service and user
 * storage. The constructor holds a Provider for each. injectMembers takes one value from each and
 * hands it to a static setter that writes a presenter field directly, and those setters can also
 * be called alone.
 */
package com.lordeza.android.ui.group;

import com.lordeza.android.service.location.LocationService;
import dagger.MembersInjector;
import javax.inject.Provider;
import app.auth2.AuthRepository;
import app.di.config.Logger;
import app.di.location.GroupService;
import app.di.messaging.UserStorage;

public final class GroupActivityMembersInjector implements MembersInjector<GroupPresenter> {

    private final Provider<GroupService> groupServiceProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<LocationService> locationServiceProvider;
    private final Provider<UserStorage> userStorageProvider;

    public GroupActivityMembersInjector(
            Provider<GroupService> groupServiceProvider,
            Provider<Logger> loggerProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<LocationService> locationServiceProvider,
            Provider<UserStorage> userStorageProvider
    ) {
        this.groupServiceProvider = groupServiceProvider;
        this.loggerProvider = loggerProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.userStorageProvider = userStorageProvider;
    }

    /**
     * Providers are read once per call, in declaration order, and nothing is kept between
     * injections.
     */
    @Override
    public void injectMembers(GroupPresenter instance) {
        injectDispatcher(instance, groupServiceProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectAuthRepository(instance, authRepositoryProvider.get());
        injectLocationUpdater(instance, locationServiceProvider.get());
        injectPages(instance, userStorageProvider.get());
    }

    public static void injectDispatcher(GroupPresenter instance, GroupService dispatcher) {
        instance.groupsService = dispatcher;
    }

    public static void injectLogger(GroupPresenter instance, Logger logger) {
        instance.logger = logger;
    }

    /**
     * The AuthRepository goes into the presenter's preferences field.
     */
    public static void injectAuthRepository(GroupPresenter instance, AuthRepository cache) {
        instance.preferences = cache;
    }

    /**
     * LocationService is the one dependency here that GroupsSelectionPresenter does not receive.
     */
    public static void injectLocationUpdater(GroupPresenter instance, LocationService locationUpdater) {
        instance.locationService = locationUpdater;
    }

    public static void injectPages(GroupPresenter instance, UserStorage pages) {
        instance.userStorage = pages;
    }
}
