/*
 * Injects five dependencies into a GroupsSelectionPresenter. The constructor keeps one Provider
 * per dependency. injectMembers asks each provider once and passes the value to a static setter,
 * which assigns a presenter field directly. The static setters also work on their own for callers
 * that already hold the values.
 */
package com.lordeza.android.ui.group;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.auth2.AuthRepository;
import app.di.config.Logger;
import app.di.location.GroupService;
import app.di.messaging.UserStorage;
import app.di.session.ConfigValues;

public final class DetailFragmentMembersInjector implements MembersInjector<GroupsSelectionPresenter> {

    private final Provider<ConfigValues> configValuesProvider;
    private final Provider<GroupService> groupServiceProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<UserStorage> userStorageProvider;
    private final Provider<Logger> loggerProvider;

    public DetailFragmentMembersInjector(
            Provider<ConfigValues> configValuesProvider,
            Provider<GroupService> groupServiceProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<UserStorage> userStorageProvider,
            Provider<Logger> loggerProvider
    ) {
        this.configValuesProvider = configValuesProvider;
        this.groupServiceProvider = groupServiceProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.userStorageProvider = userStorageProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Each provider's get runs on every injection, in the order config, group service, auth,
     * storage, logger. Whether presenters share instances depends on the providers passed in.
     */
    @Override
    public void injectMembers(GroupsSelectionPresenter instance) {
        injectConfig(instance, configValuesProvider.get());
        injectDispatcher(instance, groupServiceProvider.get());
        injectAuthRepository(instance, authRepositoryProvider.get());
        injectPages(instance, userStorageProvider.get());
        injectLogger(instance, loggerProvider.get());
    }

    public static void injectConfig(GroupsSelectionPresenter instance, ConfigValues cache) {
        instance.configProvider = cache;
    }

    public static void injectDispatcher(GroupsSelectionPresenter instance, GroupService dispatcher) {
        instance.groupsService = dispatcher;
    }

    /**
     * The AuthRepository is stored in the presenter's authService field.
     */
    public static void injectAuthRepository(GroupsSelectionPresenter instance, AuthRepository authService) {
        instance.authService = authService;
    }

    public static void injectPages(GroupsSelectionPresenter instance, UserStorage pages) {
        instance.userStorage = pages;
    }

    /**
     * The Logger is stored in the presenter's eventTracker field.
     */
    public static void injectLogger(GroupsSelectionPresenter instance, Logger logger) {
        instance.eventTracker = logger;
    }
}
