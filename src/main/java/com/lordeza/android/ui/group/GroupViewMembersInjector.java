/*
 * Injects a GroupListPresenter's six fields: config, group service, auth repository, user storage,
 * logger and view info. injectMembers reads each Provider once and passes the value to a static
 * setter that assigns the field directly. DaggerGroupComponent.injectFields skips the providers
 * and calls these static setters itself, in the same order, with freshly built values.
 */
package com.lordeza.android.ui.group;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.auth2.AuthRepository;
import app.di.config.Logger;
import app.di.location.GroupService;
import app.di.messaging.UserStorage;
import app.di.session.ConfigValues;

public final class GroupViewMembersInjector implements MembersInjector<GroupListPresenter> {

    private final Provider<ConfigValues> configValuesProvider;
    private final Provider<GroupService> groupServiceProvider;
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<UserStorage> userStorageProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<UIGroupViewInfo> uiGroupViewInfoProvider;

    public GroupViewMembersInjector(
            Provider<ConfigValues> configValuesProvider,
            Provider<GroupService> groupServiceProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<UserStorage> userStorageProvider,
            Provider<Logger> loggerProvider,
            Provider<UIGroupViewInfo> uiGroupViewInfoProvider
    ) {
        this.configValuesProvider = configValuesProvider;
        this.groupServiceProvider = groupServiceProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.userStorageProvider = userStorageProvider;
        this.loggerProvider = loggerProvider;
        this.uiGroupViewInfoProvider = uiGroupViewInfoProvider;
    }

    /**
     * Each injection calls get on all six providers, so presenter instances share a value only if
     * a provider returns the same one.
     */
    @Override
    public void injectMembers(GroupListPresenter instance) {
        injectCache(instance, configValuesProvider.get());
        injectDispatcher(instance, groupServiceProvider.get());
        injectAuthService(instance, authRepositoryProvider.get());
        injectPages(instance, userStorageProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectPresenter(instance, uiGroupViewInfoProvider.get());
    }

    /**
     * The ConfigValues goes into the presenter's mConfigProvider field.
     */
    public static void injectCache(GroupListPresenter instance, ConfigValues cache) {
        instance.mConfigProvider = cache;
    }

    public static void injectDispatcher(GroupListPresenter instance, GroupService dispatcher) {
        instance.groupsService = dispatcher;
    }

    public static void injectAuthService(GroupListPresenter instance, AuthRepository authService) {
        instance.mAuthService = authService;
    }

    public static void injectPages(GroupListPresenter instance, UserStorage pages) {
        instance.mUserStorage = pages;
    }

    public static void injectLogger(GroupListPresenter instance, Logger logger) {
        // The Logger goes into the presenter's log field.
        instance.log = logger;
    }

    /**
     * When called from the component, this stores the UIGroupViewInfo that GroupPresenterFactory
     * produced.
     */
    public static void injectPresenter(GroupListPresenter instance, UIGroupViewInfo presenter) {
        instance.mUIGroupViewInfoProvider = presenter;
    }
}
