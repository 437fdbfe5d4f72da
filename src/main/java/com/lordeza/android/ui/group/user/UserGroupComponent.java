/*
 * Builds the dependencies of a GroupUsersPresenter and injects them when onPresenterReady is
 * called. The builder takes three required modules, gives the other eleven new default instances,
 * and passes all fourteen to the private constructor, which keeps them in final fields. Each
 * create method builds its object from those modules. Where an object needs members, the create
 * method makes it, passes it through a matching configure method, then hands it to a module's
 * provide call. None of these methods stores a result, so every injection rebuilds the whole graph
 * from scratch.
 */
package com.lordeza.android.ui.group.user;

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
import com.lordeza.android.service.location.EventBusProvider;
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
import app.di.location.GroupModule;
import app.di.location.GroupService;
import app.di.location.GroupServiceImpl;
import app.di.location.LocationConfigProvider;
import app.di.location.LocationStateFactory;
import app.di.location.LocationStateInjector;
import app.di.location.LocationStateProvider;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.di.messaging.LocationFactory;
import app.di.messaging.LocationInjector;
import app.di.messaging.MessageServiceProvider;
import app.di.messaging.MessagingFactory;
import app.di.messaging.MessagingInjector;
import app.di.messaging.MessagingProvider;
import app.di.messaging.SessionHolderProvider;
import app.di.messaging.SharedPreferencesUserStorage;
import app.di.messaging.UserModule;
import app.di.messaging.UserRepository;
import app.di.messaging.UserRepositoryImpl;
import app.di.messaging.UserStorage;
import app.di.messaging.UserStorageModule;
import dagger.internal.Preconditions;

public final class UserGroupComponent implements GroupUserInjector {
  /**
   * The fourteen final fields are set once in the constructor and then only read by the create and
   * configure methods.
   */
  private final ContextHolder application;

  private final UnsentMessageStoreModule messageStore;

  private final GsonProvider apiClient;

  private final LoggerFactory dataModule;

  private final CredentialsProvider databaseModule;

  private final FcmModule messagingService;

  private final LocationKeeperModule locationModule;

  private final ConfigHolder preferencesModule;

  private final ProviderBindingModule locationService;

  private final AppKeyResolver fcmModule;

  private final AuthModule accountModule;

  private final UserStorageModule userModule;

  private final UserModule userApiModule;

  private final GroupModule sessionModule;

  private UserGroupComponent(
      UserModule userApiModule,
      UserStorageModule userModule,
      ContextHolder applicationBinding,
      CredentialsProvider databaseModule,
      ProviderBindingModule locationService,
      LocationKeeperModule locationModule,
      LoggerFactory dataModule,
      ConfigHolder preferencesModule,
      AuthModule accountModule,
      UnsentMessageStoreModule messageStore,
      FcmModule messagingService,
      GsonProvider apiClient,
      AppKeyResolver fcmModule,
      GroupModule sessionModule) {
    // Stores the modules without null checks; build has already defaulted or required every one,
    // so none is null here.
    this.application = applicationBinding;
    this.messageStore = messageStore;
    this.apiClient = apiClient;
    this.dataModule = dataModule;
    this.databaseModule = databaseModule;
    this.messagingService = messagingService;
    this.locationModule = locationModule;
    this.preferencesModule = preferencesModule;
    this.locationService = locationService;
    this.fcmModule = fcmModule;
    this.accountModule = accountModule;
    this.userModule = userModule;
    this.userApiModule = userApiModule;
    this.sessionModule = sessionModule;
  }

  /**
   * Returns a new empty builder; setApplication, setPreferencesModule and setAccountModule must be
   * called before build.
   */
  public static UserGroupComponentBuilder builder() {

    return new UserGroupComponentBuilder();
  }

  /**
   * Constructs a new ApiClient on every call from Gson, the application context, a logger and a
   * credentials store. createSyncManager, createJobScheduler, createMessageSource,
   * createUserRepository and createNotificationSource therefore each get their own client.
   */
  private ApiClient createRequestFactory() {
    return new ApiClient(
        GsonFactory.provideGson(apiClient),
        AppContextFactory.provideContext(application),
        createNetworkChecker(),
        createStorage());
  }

  /**
   * Auth API service from the account module, built over a fresh ApiClient; only configureRequests
   * uses it.
   */
  private AuthService createSyncManager() {
    return AuthServiceFactory.provideAuthService(accountModule, createRequestFactory());
  }

  /**
   * Wraps a fully configured DefaultAuthRepository. One onPresenterReady reaches this three times:
   * directly from injectUserScreen, through configureUserRepository, and through
   * configureListener. That runs createSettings three times.
   */
  private AuthRepository createRemoteSource() {
    return AuthRepositoryFactory.provideAuthRepository(accountModule, createSettings());
  }

  /**
   * The repository is configured before it is returned, so the provide call in createRemoteSource
   * never sees an instance without its members.
   */
  private DefaultAuthRepository createSettings() {
    DefaultAuthRepository authRepository = DefaultAuthRepositoryFactory.create();
    configureRequests(authRepository);
    return authRepository;
  }

  /**
   * Credentials store from the database module and application context; both createRequestFactory
   * and configureRequests call it.
   */
  private CredentialsStore createStorage() {
    return StorageProvider.provideStorage(
        databaseModule, AppContextFactory.provideContext(application));
  }

  /**
   * Token source over a configured FcmTokenManager; only configureRequests consumes it.
   */
  private FcmTokenSource createNotifier() {
    return TokenProviderFactory.provideFcmService(messagingService, createFcmConfig());
  }

  /**
   * Same create, configure, return pattern: configureFcmService fills the manager's fields before
   * it is wrapped.
   */
  private FcmTokenManager createFcmConfig() {
    FcmTokenManager tokenManager = TokenFactory.provide();
    configureFcmService(tokenManager);
    return tokenManager;
  }

  /**
   * Returns the API-level app.api.GroupService, written out in full because the imported
   * GroupService is the app.di.location type. It is built over a fresh ApiClient, and only
   * configureListener uses it, as the location config.
   */
  private app.api.GroupService createJobScheduler() {
    return LocationConfigProvider.provideLocationConfig(
        sessionModule, createRequestFactory());
  }

  /**
   * The app.di.location.GroupService that injectUserScreen gives the presenter as its handler,
   * wrapping a configured GroupServiceImpl.
   */
  private GroupService createTaskHandler() {
    return LocationStateProvider.provideLocationState(
        sessionModule, createListener());
  }

  /**
   * The GroupServiceImpl is injected before being wrapped; its auth repository dependency alone
   * builds one complete DefaultAuthRepository graph.
   */
  private GroupServiceImpl createListener() {
    GroupServiceImpl groupService = LocationStateFactory.newLocationState();
    configureListener(groupService);
    return groupService;
  }

  /**
   * Location keeper over a preferences-backed keeper that already holds the context; only
   * configureLocationService uses it.
   */
  private LocationKeeper createLocationTracker() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationModule, createLocationConfig());
  }

  private PreferencesLocationKeeper createLocationConfig() {
    PreferencesLocationKeeper keeper = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    configureLocationKeeper(keeper);
    return keeper;
  }

  /**
   * Every call builds a new LocationServiceImpl chain. Per onPresenterReady that is eight calls:
   * two in each of the three configureRequests runs (one direct and one via configureFcmService),
   * plus one each from configureListener and configureUserRepository.
   */
  private LocationService createLocationSettings() {
    return LocationServiceProviderFactory.provideLocationService(locationService, createLocationOptions());
  }

  private LocationServiceImpl createLocationOptions() {
    LocationServiceImpl locationServiceImpl = LocationServiceImplProviderFactory.provideLocationServiceImpl();
    configureLocationService(locationServiceImpl);
    return locationServiceImpl;
  }

  /**
   * Logger from the data module, given a new AndroidLogger on every call.
   */
  private Logger createNetworkChecker() {
    return ConfigFactory.provideConfig(dataModule, new AndroidLogger());
  }

  /**
   * Key string from the fcm module and application context; configureFcmService injects it as the
   * token manager's device id.
   */
  private String createRegistrationToken() {
    return FcmTokenProvider.provideAppKey(
        fcmModule, AppContextFactory.provideContext(application));
  }

  /**
   * User API service from the account module; DefaultAuthRepository receives it.
   * createUserRepository returns the same type from a different module.
   */
  private UserService createMessageSource() {
    return UserServiceFactory.provideUserService(accountModule, createRequestFactory());
  }

  /**
   * User API service from userApiModule rather than accountModule; only configureUserRepository
   * uses it.
   */
  private app.api.UserService createUserRepository() {
    return MessageServiceProvider.provideService(userApiModule, createRequestFactory());
  }

  /**
   * Device API from the messaging module over a fresh ApiClient; configureFcmService injects it as
   * the token manager's api.
   */
  private DeviceService createNotificationSource() {
    return FcmClientFactory.provide(messagingService, createRequestFactory());
  }

  /**
   * Unsent-message store wrapping a context-injected implementation; only configureRequests uses
   * it.
   */
  private UnsentMessageStore createSurveyCache() {
    return ContextProvider.provideContext(messageStore, createOverlay());
  }

  private UnsentMessageStoreImpl createOverlay() {
    UnsentMessageStoreImpl store = ContextFactory.createContextHelper();
    configureCache(store);
    return store;
  }

  /**
   * User repository handed to the presenter; its implementation is configured first, which builds
   * another auth repository and location service.
   */
  private UserRepository createProfileSource() {
    return MessagingProvider.provideMessaging(userApiModule, createProfileOptions());
  }

  private UserRepositoryImpl createProfileOptions() {
    UserRepositoryImpl repository = MessagingFactory.createMessaging();
    configureUserRepository(repository);
    return repository;
  }

  /**
   * User storage over a SharedPreferencesUserStorage that has the context; configureUserRepository
   * injects it as the session.
   */
  private UserStorage createUserAdapter() {
    return SessionHolderProvider.provideSessionHolder(userModule, createUserOptions());
  }

  private SharedPreferencesUserStorage createUserOptions() {
    SharedPreferencesUserStorage storage = LocationFactory.createLocation();
    configureUserStorage(storage);
    return storage;
  }

  /**
   * The only public entry point besides builder; each call builds a complete new dependency graph
   * for the given presenter.
   */
  @Override
  public void onPresenterReady(GroupUsersPresenter presenter) {
    injectUserScreen(presenter);
  }

  /**
   * Each configure method mutates and returns the same instance it receives; the create methods
   * ignore the return value and use their own reference.
   */
  private UnsentMessageStoreImpl configureCache(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(application));
    return instance;
  }

  private PreferencesLocationKeeper configureLocationKeeper(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(
        instance, AppContextFactory.provideContext(application));
    return instance;
  }

  /**
   * Injects api, location service, instance id, logger and device id in that order. Each
   * dependency is built fresh, including a whole LocationServiceImpl chain.
   */
  private FcmTokenManager configureFcmService(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, createNotificationSource());
    TokenMembersInjector.injectLocationService(instance, createLocationSettings());
    TokenMembersInjector.injectInstanceId(
        instance, InstanceIdFactory.provide(messagingService));
    TokenMembersInjector.injectLog(instance, createNetworkChecker());
    TokenMembersInjector.injectDeviceId(instance, createRegistrationToken());
    return instance;
  }

  /**
   * Supplies the keeper, application context, a session from the preferences module, and a logger.
   */
  private LocationServiceImpl configureLocationService(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, createLocationTracker());
    LocationServiceImplMembersInjector.injectContext(
        instance, AppContextFactory.provideContext(application));
    LocationServiceImplMembersInjector.injectPrefs(
        instance, SessionProvider.provideSession(preferencesModule));
    LocationServiceImplMembersInjector.injectLog(instance, createNetworkChecker());
    return instance;
  }

  /**
   * Wires nine members. Building them also builds an FcmTokenManager with its own location
   * service, several ApiClients and two credentials stores, so this is the heaviest step of an
   * injection.
   */
  private DefaultAuthRepository configureRequests(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, createSurveyCache());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, createNotifier());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, createStorage());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, createMessageSource());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, createSyncManager());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, createLocationSettings());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(
        instance, AuthUserChangeProvider.provideAuthUserChange(accountModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, createNetworkChecker());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(apiClient));
    return instance;
  }

  /**
   * The auth repository goes in as the callback; the API group service from createJobScheduler
   * goes in as the location config.
   */
  private GroupServiceImpl configureListener(GroupServiceImpl instance) {
    LocationStateInjector.injectCallback(instance, createRemoteSource());
    LocationStateInjector.injectLocationManager(instance, createLocationSettings());
    LocationStateInjector.injectGson(instance, GsonFactory.provideGson(apiClient));
    LocationStateInjector.injectLocationConfig(instance, createJobScheduler());
    return instance;
  }

  /**
   * Builds a third auth repository for analytics, plus a location service, session storage, Gson,
   * logger and the user API service.
   */
  private UserRepositoryImpl configureUserRepository(UserRepositoryImpl instance) {
    MessagingInjector.injectAnalytics(instance, createRemoteSource());
    MessagingInjector.injectLocation(instance, createLocationSettings());
    MessagingInjector.injectSession(instance, createUserAdapter());
    MessagingInjector.injectGson(instance, GsonFactory.provideGson(apiClient));
    MessagingInjector.injectLogger(instance, createNetworkChecker());
    MessagingInjector.injectService(instance, createUserRepository());
    return instance;
  }

  /**
   * The only member this storage needs is the application context.
   */
  private SharedPreferencesUserStorage configureUserStorage(SharedPreferencesUserStorage instance) {
    LocationInjector.injectContext(instance, AppContextFactory.provideContext(application));
    return instance;
  }

  /**
   * Sets the presenter's four fields through UserListInjector. The config provider comes from the
   * same preferencesModule that configureLocationService uses for its prefs.
   */
  private GroupUsersPresenter injectUserScreen(GroupUsersPresenter instance) {
    UserListInjector.injectAdapter(instance, createRemoteSource());
    UserListInjector.injectUserRepository(instance, createProfileSource());
    UserListInjector.injectHandler(instance, createTaskHandler());
    UserListInjector.injectConfigProvider(instance, SessionProvider.provideSession(preferencesModule));
    return instance;
  }

  /**
   * Collects the modules for UserGroupComponent; only three of its fourteen fields have setters,
   * so build always creates the other eleven itself.
   */
  public static final class UserGroupComponentBuilder {
    private UserModule userApiModule;

    private UserStorageModule userModule;

    private ContextHolder application;

    private CredentialsProvider databaseModule;

    private ProviderBindingModule locationService;

    private LocationKeeperModule locationModule;

    private LoggerFactory dataModule;

    private ConfigHolder preferencesModule;

    private AuthModule accountModule;

    private UnsentMessageStoreModule messageStore;

    private FcmModule messagingService;

    private GsonProvider apiClient;

    private AppKeyResolver fcmModule;

    private GroupModule sessionModule;

    private UserGroupComponentBuilder() {}

    /**
     * Required; a null argument fails at once in checkNotNull instead of later in build.
     */
    public UserGroupComponentBuilder setApplication(ContextHolder application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /** The module is not used by this component; the argument is only null-checked. */
    @Deprecated
    public UserGroupComponentBuilder setLocationOptions(EventBusProvider eventBus) {
      Preconditions.checkNotNull(eventBus);
      return this;
    }

    /**
     * Required; build throws if this was never called.
     */
    public UserGroupComponentBuilder setPreferencesModule(ConfigHolder configHolder) {
      this.preferencesModule = Preconditions.checkNotNull(configHolder);
      return this;
    }

    /**
     * Required; build throws if this was never called.
     */
    public UserGroupComponentBuilder setAccountModule(AuthModule authModule) {
      this.accountModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    /**
     * Defaults each optional module with a no-argument constructor and checks the three required
     * ones as it goes. Because the checks are spread through the method, the first missing one in
     * the order application, preferences, account is the one reported. For example, a builder with
     * only setApplication called fails at the preferences check.
     */
    public UserGroupComponent build() {
      if (userApiModule == null) {
        this.userApiModule = new UserModule();
      }
      if (userModule == null) {
        this.userModule = new UserStorageModule();
      }
      // Throws IllegalStateException when setApplication was not called.
      Preconditions.checkBuilderRequirement(application, ContextHolder.class);
      if (databaseModule == null) {
        this.databaseModule = new CredentialsProvider();
      }
      if (locationService == null) {
        this.locationService = new ProviderBindingModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationKeeperModule();
      }
      if (dataModule == null) {
        this.dataModule = new LoggerFactory();
      }

      // These two checks come after some defaults have already been created, but a failure still
      // returns no component.
      Preconditions.checkBuilderRequirement(preferencesModule, ConfigHolder.class);
      Preconditions.checkBuilderRequirement(accountModule, AuthModule.class);
      if (messageStore == null) {
        this.messageStore = new UnsentMessageStoreModule();
      }
      if (messagingService == null) {
        this.messagingService = new FcmModule();
      }
      if (apiClient == null) {
        this.apiClient = new GsonProvider();
      }
      if (fcmModule == null) {
        this.fcmModule = new AppKeyResolver();
      }
      if (sessionModule == null) {
        this.sessionModule = new GroupModule();
      }
      // The arguments follow the constructor's parameter order, which differs from the order in
      // which the fields are declared.
      return new UserGroupComponent(
          userApiModule,
          userModule,
          application,
          databaseModule,
          locationService,
          locationModule,
          dataModule,
          preferencesModule,
          accountModule,
          messageStore,
          messagingService,
          apiClient,
          fcmModule,
          sessionModule);
    }
  }
}
