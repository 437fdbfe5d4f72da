/*
 * Assembles the object graph behind HomePresenter by hand. RootBuilder collects four required
 * holders and default-constructs the other modules; build() passes them to the private
 * constructor, and inject() fills the presenter's five fields. Each private method builds its
 * value through factory calls and, where a class needs member injection, runs the new instance
 * through a matching inject method. No method stores its result, so every request rebuilds the
 * whole sub-graph beneath it. The module fields are the only state shared between calls.
 */
package app.di.root;

import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.FriendRequestService;
import app.api.FriendService;
import app.api.UserService;
import app.auth2.AuthModule;
import app.auth2.AuthRepository;
import app.auth2.AuthRepositoryFactory;
import app.auth2.AuthServiceFactory;
import app.auth2.AuthUserChangeProvider;
import app.auth2.DefaultAuthRepository;
import app.auth2.DefaultAuthRepositoryFactory;
import app.auth2.DefaultAuthRepositoryMembersInjector;
import app.auth2.UserServiceFactory;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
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
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
import app.friends.FriendModule;
import app.friends.FriendRepository;
import app.friends.FriendRepositoryImpl;
import app.friends.SyncDataProvider;
import app.friends.SyncHelperProvider;
import app.friends.SyncStateFactory;
import app.friends.SyncStateInjector;
import app.friends.SyncStateProvider;
import app.json.GsonFactory;
import app.json.GsonProvider;
import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;
import com.lordeza.android.service.fcm.AppKeyResolver;
import com.lordeza.android.service.fcm.EventBusFactory;
import com.lordeza.android.service.fcm.EventBusHolder;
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
import dagger.internal.Preconditions;

/**
 * Instances come only from RootBuilder.build(), because the constructor is private. The public
 * entry points are builder() and inject(HomePresenter).
 */
public final class RootComponent implements HomeComponent {
  /**
   * All fifteen module and holder fields are final and set once in the constructor. Every object
   * this component builds reads the same module instances.
   */
  private final EventBusHolder eventBusHolder;

  private final GsonProvider gsonProvider;

  private final CredentialsProvider credentialsProvider;

  private final UnsentMessageStoreModule unsentMessageStoreModule;

  /**
   * Every Context in the graph comes from AppContextFactory.provideContext(contextHolder). This
   * includes ApiClient, the credentials store, the user storage, the unsent-message store and the
   * location classes.
   */
  private final ContextHolder contextHolder;

  private final LoggerFactory loggerFactory;

  private final FcmModule fcmModule;

  private final ProviderBindingModule providerBindingModule;

  private final ConfigHolder configHolder;

  private final LocationKeeperModule locationKeeperModule;

  private final AppKeyResolver appKeyResolver;

  private final AuthModule authModule;

  private final UserStorageModule userStorageModule;

  private final UserModule userModule;

  private final FriendModule friendModule;

  /**
   * No null checks are needed here: build() has already verified the four required holders and
   * filled the other eleven with defaults.
   */
  private RootComponent(EventBusHolder eventBusHolderParam, FriendModule friendModuleParam,
      ProviderBindingModule providerBindingModuleParam,
      LocationKeeperModule locationKeeperModuleParam, ContextHolder contextHolderParam,
      LoggerFactory loggerFactoryParam, ConfigHolder configHolderParam,
      UserModule userModuleParam, UserStorageModule userStorageModuleParam,
      CredentialsProvider credentialsProviderParam, AuthModule authModuleParam,
      UnsentMessageStoreModule unsentMessageStoreModuleParam, FcmModule fcmModuleParam,
      GsonProvider gsonProviderParam, AppKeyResolver appKeyResolverParam) {
    this.contextHolder = contextHolderParam;
    this.unsentMessageStoreModule = unsentMessageStoreModuleParam;
    this.gsonProvider = gsonProviderParam;
    this.loggerFactory = loggerFactoryParam;
    this.credentialsProvider = credentialsProviderParam;
    this.fcmModule = fcmModuleParam;
    this.locationKeeperModule = locationKeeperModuleParam;
    this.configHolder = configHolderParam;
    this.providerBindingModule = providerBindingModuleParam;
    this.appKeyResolver = appKeyResolverParam;
    this.authModule = authModuleParam;
    this.userStorageModule = userStorageModuleParam;
    this.userModule = userModuleParam;
    this.friendModule = friendModuleParam;
    this.eventBusHolder = eventBusHolderParam;
  }

  /**
   * Every field of the new builder starts null; build() decides which of them must have been set.
   */
  public static RootBuilder builder() {
    return new RootBuilder();
  }

  /**
   * Fills the given presenter in place. Its five fields are overwritten, and the return value of
   * injectEventInjector is not needed.
   */
  @Override
  public void inject(HomePresenter application) {
    injectEventInjector(application);
  }

  /**
   * Each call creates a new AndroidLogger, passes it through loggerFactory and returns that same
   * object. As a result, every ApiClient, repository, token manager and location service gets its
   * own logger.
   */
  private Logger provideConfigHelper() {
    return ConfigFactory.provideConfig(loggerFactory, new AndroidLogger());
  }

  /**
   * Builds the credentials store from credentialsProvider and the Context. It is called once for
   * every ApiClient and once more for DefaultAuthRepository.
   */
  private CredentialsStore provideFcmPayload() {
    return StorageProvider.provideStorage(credentialsProvider, AppContextFactory.provideContext(contextHolder));
  }

  private UnsentMessageStore provideContextHolder() {
    return ContextProvider.provideContext(unsentMessageStoreModule, createContextHolder());
  }

  /**
   * Builds a new ApiClient on every call, from Gson, the Context, a new logger and a new
   * credentials store, so no two API services share a client. Worked count: one inject() reaches
   * this 12 times. Each of the three AuthRepositories costs 3 (device, user and auth services),
   * and the user repository's UserService plus the two friend services add 3 more.
   */
  private ApiClient createSessionComponent() {
    return new ApiClient(GsonFactory.provideGson(gsonProvider), AppContextFactory.provideContext(contextHolder), provideConfigHelper(), provideFcmPayload());
  }

  private AuthService createCache() {
    return AuthServiceFactory.provideAuthService(authModule, createSessionComponent());
  }

  /**
   * Builds a fully injected DefaultAuthRepository and lets authModule expose it as the
   * AuthRepository. HomePresenter, UserRepositoryImpl and FriendRepositoryImpl each get the result
   * of their own call.
   */
  private AuthRepository createSessionHelper() {
    return AuthRepositoryFactory.provideAuthRepository(authModule, createFunctions());
  }

  /**
   * The repository gets all nine of its members before any caller can reach it.
   */
  private DefaultAuthRepository createFunctions() {
    return injectAppState(DefaultAuthRepositoryFactory.create());
  }

  private FcmTokenSource provideFcmService() {
    return TokenProviderFactory.provideFcmService(fcmModule, provideFcmHelper());
  }

  /**
   * The manager must have its API, location service, instance ID, log and device id before
   * fcmModule wraps it as the FcmTokenSource.
   */
  private FcmTokenManager provideFcmHelper() {
    return injectFcmService(TokenFactory.provide());
  }

  /**
   * Resolves the string that FcmTokenManager receives as its device id, from appKeyResolver and
   * the Context.
   */
  private String provideToken() {
    return FcmTokenProvider.provideAppKey(appKeyResolver, AppContextFactory.provideContext(contextHolder));
  }

  /**
   * This UserService comes from authModule and goes to DefaultAuthRepository. UserRepositoryImpl
   * gets a different one, built through userModule in provideSessionRepository.
   */
  private UserService provideSessionStore() {
    return UserServiceFactory.provideUserService(authModule, createSessionComponent());
  }

  private FriendRequestService provideHelperRepository() {
    return SyncHelperProvider.provideSyncHelper(friendModule, createSessionComponent());
  }

  /**
   * Builds a new SharedPreferencesUserStorage with only its Context set.
   */
  private SharedPreferencesUserStorage provideLocation() {
    return injectLocationCallback(LocationFactory.createLocation());
  }

  /**
   * Each call wraps a newly constructed storage object, so HomePresenter and UserRepositoryImpl
   * hold separate UserStorage instances.
   */
  private UserStorage provideSessionHolder() {
    return SessionHolderProvider.provideSessionHolder(userStorageModule, provideLocation());
  }

  private FriendService provideHelperClient() {
    return SyncDataProvider.provideSyncData(friendModule, createSessionComponent());
  }

  /**
   * providerBindingModule binds this LocationService over a fully injected LocationServiceImpl.
   * DefaultAuthRepository, FcmTokenManager, UserRepositoryImpl and FriendRepositoryImpl each get
   * theirs through a separate call.
   */
  private LocationService provideLocationService() {
    return LocationServiceProviderFactory.provideLocationService(providerBindingModule, provideLocationCallback());
  }

  private PreferencesLocationKeeper provideLocationHelper() {
    return injectLocationKeeper(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
  }

  private DeviceService provideFcmRepository() {
    return FcmClientFactory.provide(fcmModule, createSessionComponent());
  }

  private FriendRepositoryImpl provideHelperFactory() {
    return injectHelperService(SyncStateFactory.newSyncState());
  }

  /**
   * Each of the nine values comes from its own provider call. This call alone therefore builds
   * three ApiClients, reached through provideFcmService, provideSessionStore and createCache.
   */
  private DefaultAuthRepository injectAppState(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, provideContextHolder());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, provideFcmService());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, provideFcmPayload());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, provideSessionStore());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, createCache());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, provideLocationService());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(authModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, provideConfigHelper());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    return instance;
  }

  /**
   * Runs inside provideFcmHelper, so the manager is fully set before fcmModule exposes it.
   */
  private FcmTokenManager injectFcmService(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, provideFcmRepository());
    TokenMembersInjector.injectLocationService(instance, provideLocationService());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(instance, provideConfigHelper());
    TokenMembersInjector.injectDeviceId(instance, provideToken());
    return instance;
  }

  /**
   * Called only from inject(). The EventBus comes from eventBusHolder, which build() requires; the
   * other four values are rebuilt on every call.
   */
  private HomePresenter injectEventInjector(HomePresenter instance) {
    EventInjector.injectAnalytics(instance, createSessionHelper());
    EventInjector.injectUserService(instance, provideMessagingHolder());
    EventInjector.injectFriendService(instance, provideHelperStore());
    EventInjector.injectSession(instance, provideSessionHolder());
    EventInjector.injectEventBus(instance, EventBusFactory.provide(eventBusHolder));
    return instance;
  }

  /**
   * Returns a LocationServiceImpl with its location keeper, Context, prefs and logger set.
   */
  private LocationServiceImpl provideLocationCallback() {
    return injectLocationService(LocationServiceImplProviderFactory.provideLocationServiceImpl());
  }

  private LocationServiceImpl injectLocationService(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, provideLocationClient());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    // The prefs come from configHolder, one of the four holders that build() requires to be set.
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(configHolder));
    LocationServiceImplMembersInjector.injectLog(instance, provideConfigHelper());
    return instance;
  }

  private PreferencesLocationKeeper injectLocationKeeper(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    return instance;
  }

  private UnsentMessageStoreImpl createContextHolder() {
    return injectUnsentMessageStore(ContextFactory.createContextHelper());
  }

  private UnsentMessageStoreImpl injectUnsentMessageStore(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    return instance;
  }

  private UserRepositoryImpl createMessagingHolder() {
    return injectMessagingService(MessagingFactory.createMessaging());
  }

  /**
   * userModule receives the filled UserRepositoryImpl, and that same object is returned to
   * HomePresenter as the UserRepository.
   */
  private UserRepository provideMessagingHolder() {
    return MessagingProvider.provideMessaging(userModule, createMessagingHolder());
  }

  private LocationKeeper provideLocationClient() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationKeeperModule, provideLocationHelper());
  }

  /**
   * Six members are set here. injectService receives the userModule UserService from
   * provideSessionRepository, not the authModule one that DefaultAuthRepository uses.
   */
  private UserRepositoryImpl injectMessagingService(UserRepositoryImpl instance) {
    MessagingInjector.injectAnalytics(instance, createSessionHelper());
    MessagingInjector.injectLocation(instance, provideLocationService());
    MessagingInjector.injectSession(instance, provideSessionHolder());
    MessagingInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    MessagingInjector.injectLogger(instance, provideConfigHelper());
    MessagingInjector.injectService(instance, provideSessionRepository());
    return instance;
  }

  private SharedPreferencesUserStorage injectLocationCallback(
      SharedPreferencesUserStorage instance) {
    LocationInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    return instance;
  }

  /**
   * friendModule exposes this FriendRepository for HomePresenter over a freshly filled
   * FriendRepositoryImpl.
   */
  private FriendRepository provideHelperStore() {
    return SyncStateProvider.provideSyncState(friendModule, provideHelperFactory());
  }

  /**
   * The injector's names do not match the values they receive. callback takes an AuthRepository,
   * locationManager the LocationService, clock the FriendService and settings the
   * FriendRequestService.
   */
  private FriendRepositoryImpl injectHelperService(FriendRepositoryImpl instance) {
    SyncStateInjector.injectCallback(instance, createSessionHelper());
    SyncStateInjector.injectLocationManager(instance, provideLocationService());
    SyncStateInjector.injectClock(instance, provideHelperClient());
    SyncStateInjector.injectSettings(instance, provideHelperRepository());
    SyncStateInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    return instance;
  }

  private UserService provideSessionRepository() {
    return MessageServiceProvider.provideService(userModule, createSessionComponent());
  }

  /**
   * Only four of the fifteen fields have setters, so the other eleven always get default instances
   * in build().
   */
  public static final class RootBuilder {
    private EventBusHolder eventBusHolder;

    private FriendModule friendModule;

    private ProviderBindingModule providerBindingModule;

    private LocationKeeperModule locationKeeperModule;

    private ContextHolder contextHolder;

    private LoggerFactory loggerFactory;

    private ConfigHolder configHolder;

    private UserModule userModule;

    private UserStorageModule userStorageModule;

    private CredentialsProvider credentialsProvider;

    private AuthModule authModule;

    private UnsentMessageStoreModule unsentMessageStoreModule;

    private FcmModule fcmModule;

    private GsonProvider gsonProvider;

    private AppKeyResolver appKeyResolver;

    private RootBuilder() {
    }

    /**
     * Stores the EventBusHolder. checkNotNull throws NullPointerException right away on null, and
     * a second call replaces the earlier holder.
     */
    public RootBuilder setFcmModule(EventBusHolder fcmModule) {
      Preconditions.checkNotNull(fcmModule);
      this.eventBusHolder = fcmModule;
      return this;
    }

    /**
     * Stores the ContextHolder that supplies every Context in the graph; a null argument is
     * rejected right away.
     */
    public RootBuilder setAppModule(ContextHolder appModule) {
      Preconditions.checkNotNull(appModule);
      this.contextHolder = appModule;
      return this;
    }

    /**
     * Stores the ConfigHolder used for LocationServiceImpl's prefs; a null argument is rejected
     * right away.
     */
    public RootBuilder setHelperModule(ConfigHolder helperModule) {
      Preconditions.checkNotNull(helperModule);
      this.configHolder = helperModule;
      return this;
    }

    /**
     * Stores the AuthModule behind AuthRepository, AuthService, the first UserService and the auth
     * user change; a null argument is rejected right away.
     */
    public RootBuilder setCacheModule(AuthModule cacheModule) {
      Preconditions.checkNotNull(cacheModule);
      this.authModule = cacheModule;
      return this;
    }

    /**
     * Checks the required holders in the order eventBusHolder, contextHolder, configHolder,
     * authModule, and checkBuilderRequirement throws IllegalStateException for the first one
     * missing. For example, if only setAppModule was called, the failure names EventBusHolder.
     * Defaults are created only for fields that are still null. A second build() therefore gives a
     * component that shares the first one's module objects.
     */
    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(eventBusHolder, EventBusHolder.class);
      if (friendModule == null) {
        this.friendModule = new FriendModule();
      }
      if (providerBindingModule == null) {
        this.providerBindingModule = new ProviderBindingModule();
      }
      if (locationKeeperModule == null) {
        this.locationKeeperModule = new LocationKeeperModule();
      }
      Preconditions.checkBuilderRequirement(contextHolder, ContextHolder.class);
      if (loggerFactory == null) {
        this.loggerFactory = new LoggerFactory();
      }
      Preconditions.checkBuilderRequirement(configHolder, ConfigHolder.class);
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (userStorageModule == null) {
        this.userStorageModule = new UserStorageModule();
      }
      if (credentialsProvider == null) {
        this.credentialsProvider = new CredentialsProvider();
      }
      Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
      if (unsentMessageStoreModule == null) {
        this.unsentMessageStoreModule = new UnsentMessageStoreModule();
      }
      if (fcmModule == null) {
        this.fcmModule = new FcmModule();
      }
      if (gsonProvider == null) {
        this.gsonProvider = new GsonProvider();
      }
      if (appKeyResolver == null) {
        this.appKeyResolver = new AppKeyResolver();
      }
      return new RootComponent(eventBusHolder, friendModule, providerBindingModule, locationKeeperModule, contextHolder, loggerFactory, configHolder, userModule, userStorageModule, credentialsProvider, authModule, unsentMessageStoreModule, fcmModule, gsonProvider, appKeyResolver);
    }
  }
}
