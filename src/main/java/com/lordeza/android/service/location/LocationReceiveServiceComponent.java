/*
 * Builds and writes the dependencies of a LocationReceiveService. The builder requires
 * EventBusProvider, ContextHolder and ConfigHolder and creates the other three modules itself.
 * inject then sets five fields on the service from those modules. The component stores only
 * modules, so every inject call builds a new location keeper and hands a new AndroidLogger to
 * ConfigFactory.
 */
package com.lordeza.android.service.location;

import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;
import dagger.internal.Preconditions;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.di.play.PlayServicesAvailability;
import app.di.play.PlayServicesProvider;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;

public final class LocationReceiveServiceComponent implements ServiceInjector {
  private final EventBusProvider receiverModule;

  private final ConfigHolder prefsModule;

  private final ContextHolder appComponent;

  private final LocationKeeperModule locationProviderModule;

  private final PlayServicesAvailability backgroundModule;

  private final LoggerFactory settingsModule;

  /**
   * The constructor is private; build is its only caller and runs after the required modules have
   * been checked.
   */
  private LocationReceiveServiceComponent(
      EventBusProvider receiverModuleParam,
      LocationKeeperModule locationProviderModuleParam,
      ContextHolder appComponentParam,
      ConfigHolder prefsModuleParam,
      PlayServicesAvailability backgroundModuleParam,
      LoggerFactory settingsModuleParam) {
    this.receiverModule = receiverModuleParam;
    this.prefsModule = prefsModuleParam;
    this.appComponent = appComponentParam;
    this.locationProviderModule = locationProviderModuleParam;
    this.backgroundModule = backgroundModuleParam;
    this.settingsModule = settingsModuleParam;

  }

  public static LocationReceiveServiceComponentBuilder builder() {
    return new LocationReceiveServiceComponentBuilder();
  }

  /**
   * Wraps a new PreferencesLocationKeeper, with its Context already set, through
   * LocationKeeperProviderFactory and locationProviderModule.
   */
  private LocationKeeper provideLocationProvider() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationProviderModule, createLocationRequest());
  }

  private PreferencesLocationKeeper createLocationRequest() {
    PreferencesLocationKeeper instance = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    injectPreferencesLocationKeeper(instance);
    return instance;
  }

  /**
   * Creates a new AndroidLogger on every call and passes it with settingsModule to ConfigFactory.
   */
  private Logger provideSettings() {
    return ConfigFactory.provideConfig(settingsModule, new AndroidLogger());
  }

  @Override
  public void inject(LocationReceiveService service) {
    // The helper returns the same service instance, so its result is not needed here.
    injectLocationReceiveService(service);
  }

  private PreferencesLocationKeeper injectPreferencesLocationKeeper(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * Fields are set in this order: event bus, prefs, location keeper, Play services availability,
   * log. A null EventBus from receiverModule throws before any field is set.
   */
  private LocationReceiveService injectLocationReceiveService(LocationReceiveService p) {
    LocationReceiveServiceMembersInjector.injectEventBus(p, EventBusProviderFactory.provideEventBus(receiverModule));
    LocationReceiveServiceMembersInjector.injectPrefs(p, SessionProvider.provideSession(prefsModule));
    LocationReceiveServiceMembersInjector.injectLocationProvider(p, provideLocationProvider());
    LocationReceiveServiceMembersInjector.injectApiAvailability(p, PlayServicesProvider.providePlayServices(backgroundModule));
    LocationReceiveServiceMembersInjector.injectLog(p, provideSettings());
    return p;
  }

  /**
   * Only the three required modules have setters. The location keeper module,
   * PlayServicesAvailability and LoggerFactory are always default-constructed in build.
   */
  public static final class LocationReceiveServiceComponentBuilder {
    private EventBusProvider receiverModule;

    private LocationKeeperModule locationProviderModule;

    private ContextHolder appComponent;

    private ConfigHolder prefsModule;

    private PlayServicesAvailability backgroundModule;

    private LoggerFactory settingsModule;

    private LocationReceiveServiceComponentBuilder() {
    }

    /**
     * Each setter throws NullPointerException on null and returns the builder for chaining.
     */
    public LocationReceiveServiceComponentBuilder setReceiverModule(
        EventBusProvider receiverModuleParam) {
      Preconditions.checkNotNull(receiverModuleParam);
      this.receiverModule = receiverModuleParam;
      return this;
    }

    public LocationReceiveServiceComponentBuilder setAppComponent(
        ContextHolder appComponentParam) {
      Preconditions.checkNotNull(appComponentParam);
      this.appComponent = appComponentParam;
      return this;
    }

    public LocationReceiveServiceComponentBuilder setPrefsModule(
        ConfigHolder prefsModuleParam) {
      Preconditions.checkNotNull(prefsModuleParam);
      this.prefsModule = prefsModuleParam;
      return this;
    }

    /**
     * Throws IllegalStateException for the first missing required module, checked in the order
     * receiver, app component, prefs.
     */
    public ServiceInjector build() {
      Preconditions.checkBuilderRequirement(receiverModule, EventBusProvider.class);
      if (this.locationProviderModule == null) {
        this.locationProviderModule = new LocationKeeperModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, ContextHolder.class);
      Preconditions.checkBuilderRequirement(prefsModule, ConfigHolder.class);
      if (this.backgroundModule == null) {
        this.backgroundModule = new PlayServicesAvailability();
      }
      if (this.settingsModule == null) {
        this.settingsModule = new LoggerFactory();
      }
      // The arguments follow the constructor's parameter order, which differs from the field
      // declaration order.
      return new LocationReceiveServiceComponent(receiverModule, locationProviderModule, appComponent, prefsModule, backgroundModule, settingsModule);
    }
  }
}
