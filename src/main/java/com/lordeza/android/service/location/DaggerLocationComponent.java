/*
 * Builds everything a BackgroundLocationUpdateWorker needs and writes it into the worker. The
 * builder gathers twelve module objects, creating defaults for nine of them, and hands them to the
 * private constructor. inject runs injectWorkerUpdateLocationWorker, whose private provide and
 * create methods call one another to assemble an auth repository, a location service, an API
 * location service and a logger. The component stores only modules, not built objects. So
 * provideDataClient and the create methods construct new objects every time they run, and one
 * injection creates several copies of some types.
 */
package com.lordeza.android.service.location;

import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;
import com.lordeza.android.service.fcm.AppKeyResolver;
import com.lordeza.android.service.fcm.FcmClientFactory;
import com.lordeza.android.service.fcm.FcmModule;
import com.lordeza.android.service.fcm.FcmTokenManager;
import com.lordeza.android.service.fcm.FcmTokenProvider;
import com.lordeza.android.service.fcm.FcmTokenSource;
import com.lordeza.android.service.fcm.InstanceIdFactory;
import com.lordeza.android.service.fcm.TokenFactory;
import com.lordeza.android.service.fcm.TokenMembersInjector;
import com.lordeza.android.service.fcm.TokenProviderFactory;
import dagger.internal.Preconditions;
import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.UserService;
import app.json.GsonFactory;
import app.json.GsonProvider;
import app.auth2.AuthModule;
import app.auth2.AuthRepository;
import app.auth2.AuthRepositoryFactory;
import app.auth2.AuthServiceFactory;
import app.auth2.AuthUserChangeProvider;
import app.auth2.DefaultAuthRepository;
import app.auth2.DefaultAuthRepositoryFactory;
import app.auth2.DefaultAuthRepositoryMembersInjector;
import app.auth2.UserServiceFactory;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;

public final class DaggerLocationComponent implements WorkerInjector {
  /**
   * Module objects fixed at build time; every provide method reads them again on each call.
   */
  private final ContextHolder appComponent;

  private final UnsentMessageStoreModule locationApiModule;

  private final GsonProvider dataModule;

  private final LoggerFactory settingsModule;

  private final CredentialsProvider networkModule;

  private final FcmModule fcmModule;

  private final LocationKeeperModule locationProviderModule;

  private final ConfigHolder prefsModule;

  private final ProviderBindingModule locationReceiverModule;

  private final AppKeyResolver fcmServiceModule;

  private final AuthModule workerModule;

  private final ApiServiceModule daggerLocationModule;

  /**
   * The parameter order here differs from the field declaration order. build passes its arguments
   * in this parameter order, so changing one side means changing the call as well.
   */
  private DaggerLocationComponent(
      ApiServiceModule daggerLocationModuleParam,
      AuthModule workerModuleParam,
      UnsentMessageStoreModule locationApiModuleParam,
      ContextHolder appComponentParam,
      FcmModule fcmModuleParam,
      ProviderBindingModule locationReceiverModuleParam,
      LocationKeeperModule locationProviderModuleParam,
      LoggerFactory settingsModuleParam,
      ConfigHolder prefsModuleParam,
      CredentialsProvider networkModuleParam,
      GsonProvider dataModuleParam,
      AppKeyResolver fcmServiceModuleParam) {
    this.appComponent = appComponentParam;
    this.locationApiModule = locationApiModuleParam;
    this.dataModule = dataModuleParam;
    this.settingsModule = settingsModuleParam;
    this.networkModule = networkModuleParam;
    this.fcmModule = fcmModuleParam;
    this.locationProviderModule = locationProviderModuleParam;
    this.prefsModule = prefsModuleParam;
    this.locationReceiverModule = locationReceiverModuleParam;
    this.fcmServiceModule = fcmServiceModuleParam;
    this.workerModule = workerModuleParam;
    this.daggerLocationModule = daggerLocationModuleParam;

  }

  /**
   * Callers must set AuthModule, ContextHolder and ConfigHolder on the returned builder before
   * calling build, or build throws.
   */
  public static LocationComponentBuilder builder() {
    return new LocationComponentBuilder();
  }

  @Override
  public void inject(BackgroundLocationUpdateWorker worker) {
    // The helper returns the same worker it was given, so its result is ignored here.
    injectWorkerUpdateLocationWorker(worker)  ;
  }

  /**
   * Creates a new ApiClient on every call from Gson, the app Context, the logger and the
   * credentials store. provideFcmWorker, provideQueue, provideFetcher and provideWorkerSource all
   * run during one injection, so each gets its own client: four in total.
   */
  private ApiClient provideDataClient() {
    return new ApiClient(GsonFactory.provideGson(dataModule), AppContextFactory.provideContext(appComponent),
      provideSettings(),
        provideNetworkClient());
  }

  /**
   * A new AndroidLogger is created on each call and passed with settingsModule to ConfigFactory;
   * every log field and each ApiClient request it separately.
   */
  private Logger provideSettings() {
    return ConfigFactory.provideConfig(settingsModule, new AndroidLogger());
  }

  /**
   * Builds the credentials store from networkModule and the app Context. Both the ApiClient and
   * DefaultAuthRepository request it, each through its own call.
   */
  private CredentialsStore provideNetworkClient() {
    return StorageProvider.provideStorage(networkModule, AppContextFactory.provideContext(appComponent));
  }

  /**
   * Returns the LocationServiceImpl from createWorkerConfig once ProviderBindingModule has seen
   * it. The worker, DefaultAuthRepository and FcmTokenManager each trigger this method, so each of
   * the three receives a different instance.
   */
  private LocationService provideWorkerConfig() {
    return LocationServiceProviderFactory.provideLocationService(locationReceiverModule, createWorkerConfig());
  }

  /**
   * The new instance is returned only after injectLocationServiceImpl has set its keeper, context,
   * prefs and log.
   */
  private LocationServiceImpl createWorkerConfig() {
    LocationServiceImpl instance = LocationServiceImplProviderFactory.provideLocationServiceImpl();
    injectLocationServiceImpl(instance);
    return instance;
  }

  /**
   * Wraps a new PreferencesLocationKeeper, with its Context already set, through
   * LocationKeeperProviderFactory and locationProviderModule.
   */
  private LocationKeeper provideLocationProvider() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationProviderModule, createLocationHolder());
  }

  private PreferencesLocationKeeper createLocationHolder() {
    PreferencesLocationKeeper instance = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    injectPreferencesLocationKeeper(instance);
    return instance;
  }

  /**
   * Store for DefaultAuthRepository; the implementation gets the app Context before
   * ContextProvider receives it with locationApiModule.
   */
  private UnsentMessageStore provideLocationCallback() {
    return ContextProvider.provideContext(locationApiModule, createCallbackBuilder());
  }

  private UnsentMessageStoreImpl createCallbackBuilder() {
    UnsentMessageStoreImpl instance =ContextFactory.createContextHelper();
    injectUnsentMessageStore(instance);
    return instance;
  }

  /**
   * DeviceService for the token manager, built by fcmModule over its own new ApiClient.
   */
  private DeviceService provideFcmWorker() {
    return FcmClientFactory.provide(fcmModule, provideDataClient());
  }

  /**
   * A String derived from fcmServiceModule and the app Context; it becomes the token manager's
   * device id.
   */
  private String provideFcmToken() {
    return FcmTokenProvider.provideAppKey(fcmServiceModule, AppContextFactory.provideContext(appComponent));
  }

  /**
   * Creates an FcmTokenManager, fills its fields, then lets TokenProviderFactory expose it as the
   * FcmTokenSource given to DefaultAuthRepository.
   */
  private FcmTokenSource provideFcmSender() {
    return TokenProviderFactory.provideFcmService(fcmModule, createFcmHandler())  ;
  }

  private FcmTokenManager createFcmHandler() {
    FcmTokenManager instance = TokenFactory.provide();
    injectFcmServiceTokenSender(instance);
    return instance;
  }

  /**
   * AuthService for DefaultAuthRepository, built by workerModule over a fresh ApiClient;
   * provideQueue does the same for UserService.
   */
  private AuthService provideFetcher() {
    return AuthServiceFactory.provideAuthService(workerModule, provideDataClient());
  }

  /**
   * Returns the worker's auth repository: a DefaultAuthRepository fully injected by
   * createWorkerTask, then passed with workerModule through AuthRepositoryFactory.
   */
  private AuthRepository provideWorkerHandler() {
    return AuthRepositoryFactory.provideAuthRepository(workerModule, createWorkerTask());
  }

  private UserService provideQueue() {
    return UserServiceFactory.provideUserService(workerModule, provideDataClient());
  }

  /**
   * The worker's mApi value. ApiLocationServiceProviderFactory throws a NullPointerException if
   * daggerLocationModule returns null.
   */
  private app.api.LocationService provideWorkerSource() {
    return ApiLocationServiceProviderFactory.provideLocationService(daggerLocationModule, provideDataClient());
  }

  /**
   * The auth repository is built first and makes up most of the graph, including its own location
   * service and token manager. The worker's location service and API client are separate instances
   * from those.
   */
  private BackgroundLocationUpdateWorker injectWorkerUpdateLocationWorker(BackgroundLocationUpdateWorker p) {
    BackgroundLocationUpdateWorkerMembersInjector.injectSettings(p, provideWorkerHandler());
    BackgroundLocationUpdateWorkerMembersInjector.injectLocationConfig(p, provideWorkerConfig());
    BackgroundLocationUpdateWorkerMembersInjector.injectWorkSource(p, provideWorkerSource());
    BackgroundLocationUpdateWorkerMembersInjector.injectLog(p, provideSettings());
    return p;
  }

  /**
   * Sets the four fields of a fresh LocationServiceImpl. The keeper it receives is yet another new
   * PreferencesLocationKeeper.
   */
  private LocationServiceImpl injectLocationServiceImpl(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, provideLocationProvider());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(prefsModule));
    LocationServiceImplMembersInjector.injectLog(instance, provideSettings());
    return instance;
  }

  private PreferencesLocationKeeper injectPreferencesLocationKeeper(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  private UnsentMessageStoreImpl injectUnsentMessageStore(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * Construction followed by member injection; the repository is returned only after all nine
   * fields are set.
   */
  private DefaultAuthRepository createWorkerTask() {
    DefaultAuthRepository instance = DefaultAuthRepositoryFactory.create();
    injectSignInWorkerTask(instance);
    return instance;
  }

  /**
   * Each of these nine values is built on demand right here. The location service, credentials
   * store and API clients are distinct from the objects the worker itself receives.
   */
  private DefaultAuthRepository injectSignInWorkerTask(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, provideLocationCallback());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, provideFcmSender());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, provideNetworkClient());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, provideQueue());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, provideFetcher());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, provideWorkerConfig());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance,
        AuthUserChangeProvider.provideAuthUserChange(workerModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, provideSettings());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(dataModule));
    return instance;
  }

  /**
   * Sets five fields of the token manager. The device id comes from provideFcmToken and the
   * instance id from fcmModule.
   */
  private FcmTokenManager injectFcmServiceTokenSender(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, provideFcmWorker());
    TokenMembersInjector.injectLocationService(instance, provideWorkerConfig());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(instance, provideSettings());
    TokenMembersInjector.injectDeviceId(instance, provideFcmToken());
    return instance;
  }

  /**
   * Only AuthModule, ContextHolder and ConfigHolder have setters. The other nine fields stay null
   * until build creates each with its no-argument constructor.
   */
  public static final class LocationComponentBuilder {
    private ApiServiceModule daggerLocationModule;

    private AuthModule workerModule;

    private UnsentMessageStoreModule locationApiModule;

    private ContextHolder appComponent;

    private FcmModule fcmModule;

    private ProviderBindingModule locationReceiverModule;

    private LocationKeeperModule locationProviderModule;

    private LoggerFactory settingsModule;

    private ConfigHolder prefsModule;

    private CredentialsProvider networkModule;

    private GsonProvider dataModule;

    private AppKeyResolver fcmServiceModule;

    private LocationComponentBuilder() {
    }

    /**
     * Each setter throws NullPointerException on null and returns this for chaining; setting the
     * same module twice keeps the last value.
     */
    public LocationComponentBuilder setWorkerModule(AuthModule workerModuleParam) {
      Preconditions.checkNotNull(workerModuleParam);
      this.workerModule = workerModuleParam;
      return this;
    }

    public LocationComponentBuilder setAppComponent(ContextHolder appComponentParam) {
      Preconditions.checkNotNull(appComponentParam);
      this.appComponent = appComponentParam;
      return this;
    }

    public LocationComponentBuilder setPrefsModule(ConfigHolder prefsModuleParam) {
      Preconditions.checkNotNull(prefsModuleParam);
      this.prefsModule = prefsModuleParam;
      return this;
    }

    /**
     * A missing AuthModule, ContextHolder or ConfigHolder makes checkBuilderRequirement throw an
     * IllegalStateException naming that class. They are checked in that order, so when several are
     * unset, the first one listed is reported.
     */
    public WorkerInjector build() {
      if (this.daggerLocationModule == null) {
        this.daggerLocationModule = new ApiServiceModule();
      }
      Preconditions.checkBuilderRequirement(workerModule, AuthModule.class);
      if (this.locationApiModule == null) {
        this.locationApiModule = new UnsentMessageStoreModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, ContextHolder.class);
      if (this.fcmModule == null) {
        this.fcmModule = new FcmModule();
      }
      if (this.locationReceiverModule == null) {
        this.locationReceiverModule = new ProviderBindingModule();
      }
      if (this.locationProviderModule == null) {
        this.locationProviderModule = new LocationKeeperModule();
      }
      if (this.settingsModule == null) {
        this.settingsModule = new LoggerFactory();
      }
      Preconditions.checkBuilderRequirement(prefsModule, ConfigHolder.class);
      if (this.networkModule == null) {
        this.networkModule = new CredentialsProvider();
      }
      if (this.dataModule == null) {
        this.dataModule = new GsonProvider();
      }
      if (this.fcmServiceModule == null) {
        this.fcmServiceModule = new AppKeyResolver();
      }
      return new DaggerLocationComponent(daggerLocationModule, workerModule, locationApiModule, appComponent, fcmModule, locationReceiverModule, locationProviderModule, settingsModule, prefsModule, networkModule, dataModule, fcmServiceModule);
    }
  }
}
