/*
 * Assembles a SplashPresenter's dependencies on every attachPresenter call: a context from the
 * ContextHolder, a NotificationManager2 wrapping a newly built MessageNotifier, a
 * GoogleApiAvailability, a LocationService backed by a LocationServiceImpl, and a Logger. No
 * provide method caches its result, so each injection builds its own notifier and location
 * objects. The location objects nest: the LocationServiceImpl receives a LocationKeeper, and that
 * keeper is built from a PreferencesLocationKeeper that already has its context. The Builder
 * requires the notification module, the ContextHolder and the config holder, and creates the other
 * modules as defaults.
 */
package com.lordeza.android.ui.splash;

import androidx.core.app.NotificationManagerCompat;

import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;
import com.lordeza.android.service.location.LocationKeeper;
import com.lordeza.android.service.location.LocationKeeperModule;
import com.lordeza.android.service.location.LocationKeeperProviderFactory;
import com.lordeza.android.service.location.LocationService;
import com.lordeza.android.service.location.LocationServiceImpl;
import com.lordeza.android.service.location.LocationServiceImplProviderFactory;
import com.lordeza.android.service.location.LocationServiceImplMembersInjector;
import com.lordeza.android.service.location.LocationServiceProviderFactory;
import com.lordeza.android.service.location.PreferencesLocationKeeper;
import com.lordeza.android.service.location.PreferencesLocationKeeperProviderFactory;
import com.lordeza.android.service.location.PreferencesLocationKeeperMembersInjector;
import com.lordeza.android.service.location.ProviderBindingModule;

import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.di.play.PlayServicesAvailability;
import app.di.play.PlayServicesProvider;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.di.providers.NotificationCountsProvider;
import app.di.providers.NotificationManager2;
import app.di.providers.NotificationManagerProvider;
import app.di.providers.NotificationModule;
import app.di.providers.MessageNotifier;
import app.di.providers.MessageNotifierFactory;
import app.di.providers.MessageNotifierInjector;

import dagger.internal.Preconditions;

public final class DaggerSplashComponent
    implements SplashPresenterBinder
{
    /**
     * Source of the Context given to the presenter, the notifier, the PreferencesLocationKeeper
     * and the LocationServiceImpl, always through AppContextFactory.
     */
    private final ContextHolder application;

    /**
     * Supplies the notifier's data, its NotificationManagerCompat and the NotificationManager2
     * wrapper; build fails without it.
     */
    private final NotificationModule networkModule;

    /**
     * The Builder has no setter for this module, so it is always the default instance; it yields
     * the presenter's GoogleApiAvailability.
     */
    private final PlayServicesAvailability storageModule;

    private final LocationKeeperModule locationClientModule;

    /**
     * Provides the session that LocationServiceImpl receives through injectPrefs.
     */
    private final ConfigHolder configModule;

    private final LoggerFactory imageModule;

    private final ProviderBindingModule locationService;

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Reached from injectLocationSettings while a LocationServiceImpl is being filled; each call
     * builds and injects a new PreferencesLocationKeeper before handing it to the keeper module.
     */
    private LocationKeeper provideLocationClient()
    {
        return LocationKeeperProviderFactory.provideLocationKeeper(locationClientModule, provideLocationRequest());
    }

    private PreferencesLocationKeeper provideLocationRequest()
    {
        return injectLocationRequest(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
    }

    /**
     * Top of the location chain: the LocationServiceImpl is fully injected before
     * ProviderBindingModule turns it into the LocationService that the presenter receives.
     */
    private LocationService provideLocationCallback()
    {
        return LocationServiceProviderFactory.provideLocationService(locationService, provideLocationSettings());
    }

    private LocationServiceImpl provideLocationSettings()
    {
        return injectLocationSettings(LocationServiceImplProviderFactory.provideLocationServiceImpl());
    }

    /**
     * Runs twice per attachPresenter, once for the LocationServiceImpl and once for the presenter,
     * with a separate AndroidLogger each time.
     */
    private Logger provideImageLoader()
    {
        return ConfigFactory.provideConfig(imageModule, new AndroidLogger());
    }

    /**
     * Builds the value for MessageNotifier's setNotificationManager from networkModule and the
     * application context.
     */
    private NotificationManagerCompat provideSessionStore()
    {
        return NotificationManagerProvider.proxyCreateNotificationManager(networkModule,
                AppContextFactory.provideContext(application));
    }

    /**
     * Each NotificationManager2 wraps a MessageNotifier that was freshly created and injected.
     */
    private NotificationManager2 provideNotifier()
    {
        return app.di.providers.SessionProvider.proxyGetHandler(networkModule, provideRequestInterceptor());
    }

    /**
     * The notifier is fully injected before it is returned, so provideNotifier only ever wraps a
     * filled MessageNotifier.
     */
    private MessageNotifier provideRequestInterceptor()
    {
        return injectInterceptor(MessageNotifierFactory.newInstance());
    }

    /**
     * Only build calls this, and build has checked or defaulted every module, so no argument is
     * null.
     */
    private DaggerSplashComponent(NotificationModule networkModuleParam, ContextHolder applicationParam,
            ProviderBindingModule locationServiceParam, LocationKeeperModule locationClientModuleParam,
            LoggerFactory imageModuleParam, ConfigHolder configModuleParam,
            PlayServicesAvailability storageModuleParam)
    {
        application = applicationParam;
        networkModule = networkModuleParam;
        storageModule = storageModuleParam;
        locationClientModule = locationClientModuleParam;
        configModule = configModuleParam;
        imageModule = imageModuleParam;
        locationService = locationServiceParam;
    }

    @Override
    public void attachPresenter(SplashPresenter presenter)
    {
        // The filled presenter that injectSplashActivity returns is ignored; the fields are set on
        // the same object.
        injectSplashActivity(presenter);
    }

    private MessageNotifier injectInterceptor(MessageNotifier instance)
    {
        // Takes the notifier's data from the notification module; the NotificationManagerCompat
        // set next comes from that module and the application context.
        MessageNotifierInjector.setData(instance,
                NotificationCountsProvider.proxyGetData(networkModule));
        MessageNotifierInjector.setNotificationManager(instance, provideSessionStore());
        MessageNotifierInjector.setContext(instance, AppContextFactory.provideContext(application));
        return instance;
    }

    private SplashPresenter injectSplashActivity(SplashPresenter instance)
    {
        // The notifier line below builds the whole MessageNotifier chain, and the location line
        // builds the LocationServiceImpl chain with its own Logger, before the presenter's Logger
        // is made.
        SplashMembersInjector.injectContext(instance, AppContextFactory.provideContext(application));
        SplashMembersInjector.injectNotifier(instance, provideNotifier());
        // The GoogleApiAvailability comes from the default PlayServicesAvailability module.
        SplashMembersInjector.injectPlayServices(
            instance, PlayServicesProvider.providePlayServices(storageModule));
        SplashMembersInjector.injectLocationCallback(instance, provideLocationCallback());
        SplashMembersInjector.injectImageLoader(instance, provideImageLoader());
        return instance;
    }

    private PreferencesLocationKeeper injectLocationRequest(PreferencesLocationKeeper instance)
    {
        PreferencesLocationKeeperMembersInjector.injectContext(instance,
                AppContextFactory.provideContext(application));
        return instance;
    }

    private LocationServiceImpl injectLocationSettings(LocationServiceImpl instance)
    {
        // Building the location provider first runs the PreferencesLocationKeeper chain; the other
        // three fields are the context, the session from configModule and a separate Logger.
        LocationServiceImplMembersInjector.injectLocationProvider(instance, provideLocationClient());
        LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(application));
        LocationServiceImplMembersInjector.injectPrefs(instance,
                SessionProvider.provideSession(configModule));
        LocationServiceImplMembersInjector.injectLog(instance, provideImageLoader());
        return instance;
    }

    /**
     * Only the notification module, the ContextHolder and the config holder can be set; each
     * setter rejects null at once and returns the builder for chaining.
     */
    public static final class Builder
    {
        private ContextHolder application;

        private NotificationModule networkModule;

        private PlayServicesAvailability storageModule;

        private LocationKeeperModule locationClientModule;

        private ConfigHolder configModule;

        private LoggerFactory imageModule;

        private ProviderBindingModule locationService;

        public Builder setNetworkModule(NotificationModule builderParam)
        {
            Preconditions.checkNotNull(builderParam);
            networkModule = builderParam;
            return this;
        }

        public Builder setApplication(ContextHolder builderParam)
        {
            Preconditions.checkNotNull(builderParam);
            application = builderParam;
            return this;
        }

        public Builder setConfigModule(ConfigHolder builderParam)
        {
            Preconditions.checkNotNull(builderParam);
            configModule = builderParam;
            return this;
        }

        private Builder() { }

        public SplashPresenterBinder build()
        {
            // A missing notification module is reported before a missing holder, and both are
            // reported before a missing config holder, which is checked further down.
            Preconditions.checkBuilderRequirement(networkModule,
                NotificationModule.class);
            Preconditions.checkBuilderRequirement(application, ContextHolder.class);
            // These four modules have no setters, so build always creates them here.
            if (locationService == null)
            {
                this.locationService =
                        new ProviderBindingModule();
            }
            if (locationClientModule == null)
            {
                this.locationClientModule =
                        new LocationKeeperModule();
            }
            if (imageModule == null)
            {
                this.imageModule = new LoggerFactory();
            }
            Preconditions.checkBuilderRequirement(configModule, ConfigHolder.class);
            if (storageModule == null)
            {
                this.storageModule = new PlayServicesAvailability();
            }
            return new DaggerSplashComponent(networkModule, application,
                    locationService, locationClientModule, imageModule,
                    configModule, storageModule);
        }
    }
}
