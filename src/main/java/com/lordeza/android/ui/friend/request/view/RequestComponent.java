/*
 * Fills a FriendRequestPresenter's friendService through onPresenterCreated, constructing every
 * dependency of the FriendRepository on demand. The call goes to injectRequestView and
 * provideRequestPresenter, which start a tree of provide and inject helpers covering auth, FCM
 * token registration, location, friend APIs, credential storage and logging. No built object is
 * kept in a field, so each callback repeats all factory calls, including five new ApiClient
 * constructions and three runs of provideLocationTask. The component is obtained only through
 * builder(); its build supplies default modules and insists on app, geoModule and retrofitModule.
 */
package com.lordeza.android.ui.friend.request.view;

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

import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.FriendRequestService;
import app.api.FriendService;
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
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.friends.FriendModule;
import app.friends.FriendRepository;
import app.friends.FriendRepositoryImpl;
import app.friends.SyncDataProvider;
import app.friends.SyncHelperProvider;
import app.friends.SyncStateFactory;
import app.friends.SyncStateInjector;
import app.friends.SyncStateProvider;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;

/**
 * The twelve final references below are the whole state; they are only read after construction, so
 * the component can be called for many presenters, rebuilding the graph through the factories for
 * each one.
 */
public final class RequestComponent implements PresenterListener {
  /**
   * Gives the Android context to each ApiClient, the credential store, the location keeper and
   * service, the unsent-message store and the device token lookup; a new provideContext call
   * happens at each use.
   */
  private final ContextHolder app;

  /**
   * Used only by provideAdapter, which passes it with a prepared UnsentMessageStoreImpl to
   * ContextProvider.
   */
  private final UnsentMessageStoreModule repository;

  /**
   * Source of every Gson: for each ApiClient and for the friend and auth repositories.
   */
  private final GsonProvider config;

  /**
   * Paired with a fresh AndroidLogger in provideNetworkConfig to yield each Logger.
   */
  private final LoggerFactory networkModule;

  /**
   * Used only by provideCacheStore to get the CredentialsStore for each ApiClient and the auth
   * repository.
   */
  private final CredentialsProvider cacheModule;

  /**
   * Used for the token source binding, the DeviceService and the instance id of FcmTokenManager.
   */
  private final FcmModule fcmModule;

  /**
   * Wraps a PreferencesLocationKeeper into the LocationKeeper for LocationServiceImpl.
   */
  private final LocationKeeperModule locationModule;

  /**
   * Needed only in injectLocationClient, where SessionProvider derives the prefs value; build
   * fails if it is unset.
   */
  private final ConfigHolder geoModule;

  /**
   * Wraps a prepared LocationServiceImpl into the LocationService given to the token manager and
   * both repositories.
   */
  private final ProviderBindingModule locationProvider;

  /**
   * Read only by provideDeviceToken.
   */
  private final AppKeyResolver fcmService;

  /**
   * Must be set before build; supplies AuthService, UserService, the AuthRepository binding and
   * the auth-user-change value.
   */
  private final AuthModule retrofitModule;

  /**
   * Supplies the FriendRepository, FriendRequestService and FriendService bindings.
   */
  private final FriendModule apiModule;

  /**
   * The private constructor leaves this builder as the only entry point.
   */
  public static RequestComponentBuilder builder() {
    return new RequestComponentBuilder();
  }

  /**
   * Every call constructs a separate ApiClient with its own Gson, context, Logger and storage; one
   * onPresenterCreated triggers five, for DeviceService, UserService, AuthService, FriendService
   * and FriendRequestService.
   */
  private ApiClient provideApiClient() {
    return new ApiClient(GsonFactory.provideGson(this.config), AppContextFactory.provideContext(this.app), this.provideNetworkConfig(), this.provideCacheStore());
  }

  private AuthService provideLoader() {
    return AuthServiceFactory.provideAuthService(this.retrofitModule, this.provideApiClient());
  }

  /**
   * The module is given a DefaultAuthRepository whose nine fields injectRequestTask has already
   * filled.
   */
  private AuthRepository provideSyncTask() {
    return AuthRepositoryFactory.provideAuthRepository(this.retrofitModule, this.provideTaskDefinition());
  }

  /**
   * Creates the raw instance and completes it through injectRequestTask before returning it.
   */
  private DefaultAuthRepository provideTaskDefinition() {
    return this.injectRequestTask(DefaultAuthRepositoryFactory.create());
  }

  /**
   * Reached from each ApiClient and once directly for the auth repository, giving separate
   * provideStorage calls.
   */
  private CredentialsStore provideCacheStore() {
    return StorageProvider.provideStorage(this.cacheModule, AppContextFactory.provideContext(this.app));
  }

  /**
   * The token source requires a wired FcmTokenManager, whose DeviceService and LocationService add
   * one ApiClient and one location chain.
   */
  private FcmTokenSource provideFcmTask() {
    return TokenProviderFactory.provideFcmService(this.fcmModule, this.provideFcmRegistration());
  }

  private FcmTokenManager provideFcmRegistration() {
    return this.injectFcmClient(TokenFactory.provide());
  }

  /**
   * Uses its own ApiClient; the result is handed to the friend repository through injectSettings.
   */
  private FriendRequestService provideRequestTask() {
    return SyncHelperProvider.provideSyncHelper(this.apiModule, this.provideApiClient());
  }

  /**
   * Top of the presenter's dependency tree; the module receives a FriendRepositoryImpl with all
   * five fields set.
   */
  private FriendRepository provideRequestPresenter() {
    return SyncStateProvider.provideSyncState(this.apiModule, this.provideRequestSession());
  }

  private FriendRepositoryImpl provideRequestSession() {
    return this.injectResponseTask(SyncStateFactory.newSyncState());
  }

  /**
   * Uses its own ApiClient; the result is handed to the friend repository through injectClock.
   */
  private FriendService provideResponseTask() {
    return SyncDataProvider.provideSyncData(this.apiModule, this.provideApiClient());
  }

  /**
   * Invoked from injectLocationClient, so each LocationServiceImpl gets a keeper from a separate
   * provider call.
   */
  private LocationKeeper provideLocationClient() {
    return LocationKeeperProviderFactory.provideLocationKeeper(this.locationModule, this.provideLocationSettings());
  }

  private PreferencesLocationKeeper provideLocationSettings() {
    return this.injectContext(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
  }

  /**
   * Called three times per presenter, by the token manager, the friend repository and the auth
   * repository, each time rebuilding keeper and impl.
   */
  private LocationService provideLocationTask() {
    return LocationServiceProviderFactory.provideLocationService(this.locationProvider, this.provideLocationCallback());
  }

  private LocationServiceImpl provideLocationCallback() {
    return this.injectLocationClient(LocationServiceImplProviderFactory.provideLocationServiceImpl());
  }

  /**
   * Each call creates a new AndroidLogger for the ApiClients, location service, token manager and
   * auth repository.
   */
  private Logger provideNetworkConfig() {
    return ConfigFactory.provideConfig(this.networkModule, new AndroidLogger());
  }

  /**
   * Resolved anew from the app context whenever an FcmTokenManager is injected, becoming its
   * device id.
   */
  private String provideDeviceToken() {
    return FcmTokenProvider.provideAppKey(this.fcmService, AppContextFactory.provideContext(this.app));
  }

  private UserService provideSessionTask() {
    return UserServiceFactory.provideUserService(this.retrofitModule, this.provideApiClient());
  }

  /**
   * Assigned to FcmTokenManager as its api field.
   */
  private DeviceService provideFcmEvents() {
    return FcmClientFactory.provide(this.fcmModule, this.provideApiClient());
  }

  /**
   * Built only for the auth repository's unsent-message store.
   */
  private UnsentMessageStore provideAdapter() {
    return ContextProvider.provideContext(this.repository, this.provideAdapterHolder());
  }

  private UnsentMessageStoreImpl provideAdapterHolder() {
    return this.injectAdapterView(ContextFactory.createContextHelper());
  }

  /**
   * Only keeps the references; any factory failure surfaces on the first onPresenterCreated call.
   */
  private RequestComponent(FriendModule apiModuleParam,
      ProviderBindingModule locationProviderParam, LocationKeeperModule locationModuleParam,
      ContextHolder appParam, LoggerFactory networkModuleParam, ConfigHolder geoModuleParam,
      CredentialsProvider cacheModuleParam, AuthModule retrofitModuleParam,
      UnsentMessageStoreModule repositoryParam, FcmModule fcmModuleParam, GsonProvider configParam,
      AppKeyResolver fcmServiceParam) {
    this.app = appParam;
    this.repository = repositoryParam;
    this.config = configParam;
    this.networkModule = networkModuleParam;
    this.cacheModule = cacheModuleParam;
    this.fcmModule = fcmModuleParam;
    this.locationModule = locationModuleParam;
    this.geoModule = geoModuleParam;
    this.locationProvider = locationProviderParam;
    this.fcmService = fcmServiceParam;
    this.retrofitModule = retrofitModuleParam;
    this.apiModule = apiModuleParam;

  }

  /**
   * A second call for the same presenter builds a new graph and overwrites its friendService.
   */
  @Override
  public void onPresenterCreated(FriendRequestPresenter presenter) {
    injectRequestView(presenter);
  }

  /**
   * Context is set on the store before ContextProvider receives it.
   */
  private UnsentMessageStoreImpl injectAdapterView(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(this.app));
    return instance;
  }

  /**
   * Context is set before LocationKeeperProviderFactory wraps the keeper.
   */
  private PreferencesLocationKeeper injectContext(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(this.app));
    return instance;
  }

  /**
   * The presenter gets one field, the FriendRepository, and everything else exists to produce it.
   */
  private FriendRequestPresenter injectRequestView(FriendRequestPresenter instance) {
    RequestPresenterMembersInjector.injectPresenter(instance, this.provideRequestPresenter());
    return instance;
  }

  /**
   * The keeper is built first, then context, prefs and Logger are set, so provideLocationTask
   * always wraps a complete instance.
   */
  private LocationServiceImpl injectLocationClient(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, this.provideLocationClient());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(this.app));
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(this.geoModule));
    LocationServiceImplMembersInjector.injectLog(instance, this.provideNetworkConfig());
    return instance;
  }

  /**
   * Sets DeviceService, LocationService, the instance id from fcmModule, a Logger and the device
   * id; the first two each trigger their own sub-chain.
   */
  private FcmTokenManager injectFcmClient(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, this.provideFcmEvents());
    TokenMembersInjector.injectLocationService(instance, this.provideLocationTask());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(this.fcmModule));
    TokenMembersInjector.injectLog(instance, this.provideNetworkConfig());
    TokenMembersInjector.injectDeviceId(instance, this.provideDeviceToken());
    return instance;
  }

  /**
   * The setters' names do not match their values: injectCallback takes the AuthRepository,
   * injectClock the FriendService and injectSettings the FriendRequestService; the AuthRepository
   * branch pulls in FCM, storage and another location chain.
   */
  private FriendRepositoryImpl injectResponseTask(FriendRepositoryImpl instance) {
    SyncStateInjector.injectCallback(instance, this.provideSyncTask());
    SyncStateInjector.injectLocationManager(instance, this.provideLocationTask());
    SyncStateInjector.injectClock(instance, this.provideResponseTask());
    SyncStateInjector.injectSettings(instance, this.provideRequestTask());
    SyncStateInjector.injectGson(instance, GsonFactory.provideGson(this.config));
    return instance;
  }

  /**
   * Among these nine steps, provideFcmTask, provideSessionTask and provideLoader each create an
   * ApiClient, and provideFcmTask and provideLocationTask each create a location chain.
   */
  private DefaultAuthRepository injectRequestTask(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, this.provideAdapter());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, this.provideFcmTask());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, this.provideCacheStore());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, this.provideSessionTask());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, this.provideLoader());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, this.provideLocationTask());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(this.retrofitModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, this.provideNetworkConfig());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(this.config));
    return instance;
  }

  /**
   * Only app, geoModule and retrofitModule can be set from outside; the remaining fields are never
   * assigned in this builder before build, which constructs them.
   */
  public static final class RequestComponentBuilder {
    private FriendModule apiModule;

    private ProviderBindingModule locationProvider;

    private LocationKeeperModule locationModule;

    private ContextHolder app;

    private LoggerFactory networkModule;

    private ConfigHolder geoModule;

    private CredentialsProvider cacheModule;

    private AuthModule retrofitModule;

    private UnsentMessageStoreModule repository;

    private FcmModule fcmModule;

    private GsonProvider config;

    private AppKeyResolver fcmService;

    private RequestComponentBuilder() {
    }

    public RequestComponent.RequestComponentBuilder app(ContextHolder appParam) {
      // Null is rejected at once with a NullPointerException rather than at build.
      dagger.internal.Preconditions.checkNotNull(appParam);
      this.app = appParam;
      // Chainable; a repeated call replaces the stored value.
      return this;
    }

    public RequestComponent.RequestComponentBuilder geoModule(ConfigHolder geoModuleParam) {
      dagger.internal.Preconditions.checkNotNull(geoModuleParam);
      this.geoModule = geoModuleParam;
      return this;
    }

    public RequestComponent.RequestComponentBuilder retrofitModule(AuthModule retrofitModuleParam) {
      dagger.internal.Preconditions.checkNotNull(retrofitModuleParam);
      this.retrofitModule = retrofitModuleParam;
      return this;
    }

    // Stateless modules are created on demand; app, geoModule and retrofitModule must be set.
    public PresenterListener build() {
      // Checks sit between the defaults, so a missing app throws only after apiModule,
      // locationProvider and locationModule have been assigned in the builder.
      if(this.apiModule == null) this.apiModule = new FriendModule();
      if(this.locationProvider == null) this.locationProvider = new ProviderBindingModule();
      if(this.locationModule == null) this.locationModule = new LocationKeeperModule();
      // Throws IllegalStateException if app was never set; geoModule and retrofitModule get the
      // same check below.
      dagger.internal.Preconditions.checkBuilderRequirement(this.app, ContextHolder.class);
      if(this.networkModule == null) this.networkModule = new LoggerFactory();
      dagger.internal.Preconditions.checkBuilderRequirement(this.geoModule, ConfigHolder.class);
      if(this.cacheModule == null) this.cacheModule = new CredentialsProvider();
      dagger.internal.Preconditions.checkBuilderRequirement(this.retrofitModule, AuthModule.class);
      if(this.repository == null) this.repository = new UnsentMessageStoreModule();
      if(this.fcmModule == null) this.fcmModule = new FcmModule();
      if(this.config == null) this.config = new GsonProvider();
      if(this.fcmService == null) this.fcmService = new AppKeyResolver();
      // Since defaults are kept in the builder, building again yields a component that shares
      // these module objects.
      return new RequestComponent(apiModule, locationProvider, locationModule, app, networkModule, geoModule, cacheModule, retrofitModule, repository, fcmModule, config, fcmService);
    }
  }
}
