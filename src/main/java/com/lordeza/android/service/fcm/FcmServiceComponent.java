/*
 * Wires an FCMTokenUpdateWorker by hand: inject fills its credential store, token source and
 * logger. Each build method constructs its object afresh through static factory and injector
 * helpers, with nothing cached between or within calls. The token source is an FcmTokenManager
 * given a device API client, a location service, a FirebaseInstanceId, a logger and an app-key
 * string. That location service is a LocationServiceImpl backed by a PreferencesLocationKeeper.
 * Only the context holder and ConfigHolder come from outside; the Builder creates the seven other
 * modules itself.
 */
package com.lordeza.android.service.fcm;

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

import dagger.internal.Preconditions;

import app.api.ApiClient;
import app.api.DeviceService;
import app.json.GsonFactory;
import app.json.GsonProvider;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;

public final class FcmServiceComponent implements WorkerInjector {
  /**
   * All nine fields are final and set once by the private constructor, which is reached only
   * through Builder.build.
   */
  private final ContextHolder appModule;

  private final CredentialsProvider credentialsProvider;

  private final GsonProvider gsonProvider;

  private final LoggerFactory loggerFactory;

  private final ProviderBindingModule providerBindingModule;

  private final ConfigHolder configHolder;

  private final AppKeyResolver appKeyResolver;

  private final FcmModule fcmModule;

  private final LocationKeeperModule locationKeeperModule;

  private FcmServiceComponent(FcmModule fcmModule, ProviderBindingModule providerBindingModule,
      LocationKeeperModule locationKeeperModule, ContextHolder appModule,
      LoggerFactory loggerFactory, ConfigHolder configHolder,
      CredentialsProvider credentialsProvider, GsonProvider gsonProvider,
      AppKeyResolver appKeyResolver) {

    this.appModule = appModule;
    this.credentialsProvider = credentialsProvider;
    this.gsonProvider = gsonProvider;
    this.loggerFactory = loggerFactory;
    this.fcmModule = fcmModule;
    this.providerBindingModule = providerBindingModule;
    this.configHolder = configHolder;
    this.appKeyResolver = appKeyResolver;
    this.locationKeeperModule = locationKeeperModule;

  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public void inject(FCMTokenUpdateWorker worker) {
    // One inject call makes four buildHttpClient calls and two buildCache calls. The worker's
    // credential store and the one inside ApiClient therefore come from two separate
    // StorageProvider calls.
    injectWorkerFields(worker);
  }

  private DeviceService buildFcmClient() {
    // Builds a complete new ApiClient on every call and passes it to FcmModule to obtain the
    // DeviceService.
    return FcmClientFactory.provide(fcmModule, buildClient());
  }

  private ApiClient buildClient() {
    // Argument order is Gson, context, the Logger from buildHttpClient, then the CredentialsStore
    // from buildCache.
    return new ApiClient(GsonFactory.provideGson(gsonProvider), AppContextFactory.provideContext(appModule), buildHttpClient(), buildCache());
  }

  private CredentialsStore buildCache() {
    return StorageProvider.provideStorage(credentialsProvider, AppContextFactory.provideContext(appModule));
  }

  private Logger buildHttpClient() {
    // Passes a new AndroidLogger on every call. This method yields the Logger used by ApiClient,
    // LocationServiceImpl, FcmTokenManager and the worker.
    return ConfigFactory.provideConfig(loggerFactory, new AndroidLogger());
  }

  private String buildUserName() {
    // This app-key string, resolved from the context by AppKeyResolver, becomes FcmTokenManager's
    // device id.
    return FcmTokenProvider.provideAppKey(appKeyResolver, AppContextFactory.provideContext(appModule));
  }

  private LocationKeeper buildLocationQueryService() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationKeeperModule, buildLocationClient());
  }

  private PreferencesLocationKeeper buildLocationClient() {
    // The keeper is created with no arguments and only gets its context through field injection,
    // before LocationKeeperModule wraps it.
    PreferencesLocationKeeper instance = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    injectLocationKeeper(instance);
    return instance;
  }

  private LocationService buildLocationSource() {
    return LocationServiceProviderFactory.provideLocationService(providerBindingModule, buildLocationListener());
  }

  private LocationServiceImpl buildLocationListener() {
    LocationServiceImpl instance = LocationServiceImplProviderFactory.provideLocationServiceImpl();
    injectLocationSettings(instance);
    return instance;
  }

  private FcmTokenSource buildWorkerToken() {
    // The returned FcmTokenSource is the same FcmTokenManager object, because provideFcmService
    // returns its argument.
    return TokenProviderFactory.provideFcmService(fcmModule, buildTokenRequest());
  }

  private FcmTokenManager buildTokenRequest() {
    FcmTokenManager instance = TokenFactory.provide();
    injectLocationRequest(instance);
    return instance;
  }

  private PreferencesLocationKeeper injectLocationKeeper(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(appModule));
    return instance;
  }

  private FcmTokenManager injectLocationRequest(FcmTokenManager instance) {
    // Each dependency is fully built before being assigned. The location branch creates its own
    // keeper and Logger, so none of these objects are shared with the worker's other fields.
    TokenMembersInjector.injectApi(instance, buildFcmClient());
    TokenMembersInjector.injectLocationService(instance, buildLocationSource());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(instance, buildHttpClient());
    TokenMembersInjector.injectDeviceId(instance, buildUserName());
    return instance;
  }

  private LocationServiceImpl injectLocationSettings(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, buildLocationQueryService());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(appModule));
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(configHolder));
    LocationServiceImplMembersInjector.injectLog(instance, buildHttpClient());
    return instance;
  }

  private FCMTokenUpdateWorker injectWorkerFields(FCMTokenUpdateWorker instance) {
    // The worker's store comes from buildCache, independent of the store inside the token
    // manager's ApiClient.
    TokenUpdateWorkerInjector.injectCredentialService(instance, buildCache());
    TokenUpdateWorkerInjector.injectFcmService(instance, buildWorkerToken());
    TokenUpdateWorkerInjector.injectLog(instance, buildHttpClient());
    return instance;
  }

  public static final class Builder {
    private ContextHolder appModule;

    private LoggerFactory loggerFactory;

    private CredentialsProvider credentialsProvider;

    private GsonProvider gsonProvider;

    private AppKeyResolver appKeyResolver;

    private ProviderBindingModule providerBindingModule;

    private ConfigHolder configHolder;

    private FcmModule fcmModule;

    private LocationKeeperModule locationKeeperModule;

    private Builder() {
    }

    public Builder appModule(ContextHolder appModule) {
      // Rejects null at once with NullPointerException; in VillageApplication this happens if
      // getTokenUpdater runs before onCreate has assigned appModule.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(ConfigHolder configHolder) {
      this.configHolder = Preconditions.checkNotNull(configHolder);
      return this;
    }

    /**
     * The seven optional modules have no setters, so each is always created here. A missing
     * appModule or configHolder makes checkBuilderRequirement throw IllegalStateException.
     */
    public WorkerInjector build() {
      if (fcmModule == null) {
        this.fcmModule = new FcmModule();
      }
      if (providerBindingModule == null) {
        this.providerBindingModule = new ProviderBindingModule();
      }
      if (locationKeeperModule == null) {
        this.locationKeeperModule = new LocationKeeperModule();
      }
      Preconditions.checkBuilderRequirement(appModule, ContextHolder.class);
      if (loggerFactory == null) {
        this.loggerFactory = new LoggerFactory();
      }
      Preconditions.checkBuilderRequirement(configHolder, ConfigHolder.class);
      if (credentialsProvider == null) {
        this.credentialsProvider = new CredentialsProvider();
      }
      if (gsonProvider == null) {
        this.gsonProvider = new GsonProvider();
      }
      if (appKeyResolver == null) {
        this.appKeyResolver = new AppKeyResolver();
      }
      return new FcmServiceComponent(fcmModule, providerBindingModule, locationKeeperModule, appModule, loggerFactory, configHolder, credentialsProvider, gsonProvider, appKeyResolver);
    }
  }
}
