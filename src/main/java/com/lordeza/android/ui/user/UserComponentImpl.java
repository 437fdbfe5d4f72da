/*
 * Assembles the objects a UserProfilePresenter needs and hands them over when inject is called.
 * The Builder takes three modules from the caller, creates defaults for the other eleven, and
 * passes all fourteen to the private constructor. inject runs injectUser, which asks
 * createFriendList and createStatusProvider for the presenter's two dependencies. Each create
 * method takes a raw object from a factory, and the matching inject method fills its members by
 * calling further create methods, so the whole graph is built depth-first. No built object is kept
 * in a field, so every call builds a fresh set: one presenter injection constructs nine ApiClient
 * instances and two DefaultAuthRepository graphs.
 */
package com.lordeza.android.ui.user;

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

/** Builds the dependency graph needed to inject a {@link UserProfilePresenter}. */
public final class UserComponentImpl implements UserComponent {
  /**
   * All fourteen module fields are final and set once by the constructor; repositoryModule feeds
   * the three friend-related provider calls in createFriendStore, createStatusProvider and
   * createRequestStore.
   */
  private final FriendModule repositoryModule;

  private final ContextHolder application;

  /**
   * Read only by createEventSource, where it turns the context-injected UnsentMessageStoreImpl
   * into the UnsentMessageStore.
   */
  private final UnsentMessageStoreModule eventBus;

  /**
   * Every Gson in this graph comes from GsonFactory.provideGson with this provider, both inside
   * createApiClient and in the injectGson setters.
   */
  private final GsonProvider analyticsClient;

  /**
   * Read only by createClock.
   */
  private final LoggerFactory networkModule;

  private final CredentialsProvider databaseModule;

  private final FcmModule fcmModule;

  private final ProviderBindingModule locationService;

  private final LocationKeeperModule locationModule;

  /**
   * Read only by createFcmToken, which turns it and the context into the device id string.
   */
  private final AppKeyResolver messagingService;

  private final AuthModule dispatchModule;

  /**
   * Read only in injectLocationTracker, where SessionProvider turns it into the prefs handed to
   * each LocationServiceImpl.
   */
  private final ConfigHolder mapModule;

  private final UserModule profileModule;

  private final UserStorageModule userModule;

  /**
   * Takes a SharedPreferencesUserStorage from LocationFactory and sets its context before
   * createBlockList wraps it with userModule.
   */
  private SharedPreferencesUserStorage createUserSession() {
    return injectSession(LocationFactory.createLocation());
  }

  /**
   * Private, so Builder.build is the only way in; all fourteen parameters have distinct types, so
   * a misordered argument fails to compile.
   */
  private UserComponentImpl(FriendModule repositoryModuleParam,
      ProviderBindingModule locationServiceParam, LocationKeeperModule locationModuleParam,
      ContextHolder applicationParam, LoggerFactory networkModuleParam,
      ConfigHolder mapModuleParam, UserModule profileModuleParam, UserStorageModule userModuleParam,
      CredentialsProvider databaseModuleParam, AuthModule dispatchModuleParam,
      UnsentMessageStoreModule eventBusParam, FcmModule fcmModuleParam,
      GsonProvider analyticsClientParam, AppKeyResolver messagingServiceParam) {
    this.repositoryModule = repositoryModuleParam;
    this.application = applicationParam;
    this.eventBus = eventBusParam;
    this.analyticsClient = analyticsClientParam;
    this.networkModule = networkModuleParam;
    this.databaseModule = databaseModuleParam;
    this.fcmModule = fcmModuleParam;
    this.locationModule = locationModuleParam;
    this.mapModule = mapModuleParam;
    this.locationService = locationServiceParam;
    this.messagingService = messagingServiceParam;
    this.dispatchModule = dispatchModuleParam;
    this.userModule = userModuleParam;
    this.profileModule = profileModuleParam;
  }

  /**
   * The returned Builder is empty; application, analytics and dispatch must be called on it before
   * build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new ApiClient on every call from the Gson, the context, the Logger from createClock
   * and the credentials store from createPreferences. createSyncStore, createFriendStore,
   * createRequestStore, createUserStore, createAccountStore and createNotificationSender each call
   * it, so none of them share a client.
   */
  private ApiClient createApiClient() {
    return new ApiClient(GsonFactory.provideGson(analyticsClient), AppContextFactory.provideContext(application), createClock(), createPreferences());
  }

  private AuthService createSyncStore() {
    return AuthServiceFactory.provideAuthService(dispatchModule, createApiClient());
  }

  /**
   * Wraps the DefaultAuthRepository filled by injectSyncStore. It is called from both
   * injectFriends and injectMessagingRepository, so one presenter injection builds two separate
   * auth repositories, each with three ApiClients of its own.
   */
  private AuthRepository createFriendRepository() {
    return AuthRepositoryFactory.provideAuthRepository(dispatchModule, createProfileLoader());
  }

  private DefaultAuthRepository createProfileLoader() {
    return injectSyncStore(DefaultAuthRepositoryFactory.create());
  }

  /**
   * Called directly by injectSyncStore and again inside every createApiClient, so each ApiClient
   * and the auth repository get their own store object.
   */
  private CredentialsStore createPreferences() {
    return StorageProvider.provideStorage(databaseModule, AppContextFactory.provideContext(application));
  }

  /**
   * The FcmTokenSource handed to injectSyncStore; it wraps a FcmTokenManager that is already
   * filled by injectFcmHandler.
   */
  private FcmTokenSource createMessagingHelper() {
    return TokenProviderFactory.provideFcmService(fcmModule, createFcmHandler());
  }

  private FcmTokenManager createFcmHandler() {
    return injectFcmHandler(TokenFactory.provide());
  }

  private FriendRequestService createFriendStore() {
    return SyncHelperProvider.provideSyncHelper(repositoryModule, createApiClient());
  }

  private FriendRepository createStatusProvider() {
    return SyncStateProvider.provideSyncState(repositoryModule, createStatusChecker());
  }

  private FriendRepositoryImpl createStatusChecker() {
    return injectFriends(SyncStateFactory.newSyncState());
  }

  private FriendService createRequestStore() {
    return SyncDataProvider.provideSyncData(repositoryModule, createApiClient());
  }

  /**
   * Gives injectLocationTracker its location provider: a PreferencesLocationKeeper with its
   * context set, wrapped by locationModule.
   */
  private LocationKeeper createLocationClient() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationModule, createLocationConfig());
  }

  private PreferencesLocationKeeper createLocationConfig() {
    return injectPreferencesLocationKeeper(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
  }

  /**
   * Used by injectFcmHandler, injectSyncStore, injectFriends and injectMessagingRepository; each
   * call fills a new LocationServiceImpl through injectLocationTracker.
   */
  private LocationService createLocationTracker() {
    return LocationServiceProviderFactory.provideLocationService(locationService, createLocationListener());
  }

  private LocationServiceImpl createLocationListener() {
    return injectLocationTracker(LocationServiceImplProviderFactory.provideLocationServiceImpl());
  }

  /**
   * Despite its name, it returns a Logger built from networkModule around a new AndroidLogger.
   * That Logger feeds ApiClient and every injectLog or injectLogger setter.
   */
  private Logger createClock() {
    return ConfigFactory.provideConfig(networkModule, new AndroidLogger());
  }

  private String createFcmToken() {
    return FcmTokenProvider.provideAppKey(messagingService, AppContextFactory.provideContext(application));
  }

  /**
   * Both this method and createAccountStore return UserService, but from different modules: this
   * one uses dispatchModule and goes to injectSyncStore, while createAccountStore uses
   * profileModule and goes to injectMessagingRepository. Swapping them still compiles.
   */
  private UserService createUserStore() {
    return UserServiceFactory.provideUserService(dispatchModule, createApiClient());
  }

  private UserService createAccountStore() {
    return MessageServiceProvider.provideService(profileModule, createApiClient());
  }

  private DeviceService createNotificationSender() {
    return FcmClientFactory.provide(fcmModule, createApiClient());
  }

  private UnsentMessageStore createEventSource() {
    return ContextProvider.provideContext(eventBus, createEventConfig());
  }

  private UnsentMessageStoreImpl createEventConfig() {
    return injectEventConfig(ContextFactory.createContextHelper());
  }

  private UserRepository createFriendList() {
    return MessagingProvider.provideMessaging(profileModule, createFriendConfig());
  }

  private UserRepositoryImpl createFriendConfig() {
    return injectMessagingRepository(MessagingFactory.createMessaging());
  }

  private UserStorage createBlockList() {
    return SessionHolderProvider.provideSessionHolder(userModule, createUserSession());
  }

  /**
   * Fills the presenter passed in, in place; the presenter must already exist, because this
   * component never constructs it.
   */
  @Override
  public void inject(UserProfilePresenter presenter) {
    injectUser(presenter);
  }

  private UnsentMessageStoreImpl injectEventConfig(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(application));
    return instance;
  }

  private PreferencesLocationKeeper injectPreferencesLocationKeeper(
      PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(application));
    return instance;
  }

  /**
   * createFriendList runs before createStatusProvider, but the two build independent graphs, so
   * this order only changes construction order, not which objects are shared.
   */
  private UserProfilePresenter injectUser(UserProfilePresenter instance) {
    UserMembersInjector.injectUserService(instance, createFriendList());
    UserMembersInjector.injectFriendRepository(instance, createStatusProvider());
    return instance;
  }

  private LocationServiceImpl injectLocationTracker(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, createLocationClient());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(application));
    // The only use of mapModule, which is the module set through Builder.analytics.
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(mapModule));
    LocationServiceImplMembersInjector.injectLog(instance, createClock());
    return instance;
  }

  private FcmTokenManager injectFcmHandler(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, createNotificationSender());
    TokenMembersInjector.injectLocationService(instance, createLocationTracker());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(instance, createClock());
    // The device id is the String from createFcmToken, resolved by messagingService against the
    // application context.
    TokenMembersInjector.injectDeviceId(instance, createFcmToken());
    return instance;
  }

  /**
   * Nine setters. createMessagingHelper (through createNotificationSender), createUserStore and
   * createSyncStore each build an ApiClient, which gives three per DefaultAuthRepository.
   * createLocationTracker runs twice in this graph: once here and once inside the FCM handler.
   */
  private DefaultAuthRepository injectSyncStore(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, createEventSource());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, createMessagingHelper());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, createPreferences());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, createUserStore());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, createSyncStore());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, createLocationTracker());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(dispatchModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, createClock());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(analyticsClient));
    return instance;
  }

  /**
   * The setter names do not match the values: injectClock receives the FriendService from
   * createRequestStore, and injectSettings receives the FriendRequestService from
   * createFriendStore. Their types differ, so crossing them will not compile.
   */
  private FriendRepositoryImpl injectFriends(FriendRepositoryImpl instance) {
    SyncStateInjector.injectCallback(instance, createFriendRepository());
    SyncStateInjector.injectLocationManager(instance, createLocationTracker());
    SyncStateInjector.injectClock(instance, createRequestStore());
    SyncStateInjector.injectSettings(instance, createFriendStore());
    SyncStateInjector.injectGson(instance, GsonFactory.provideGson(analyticsClient));
    return instance;
  }

  private UserRepositoryImpl injectMessagingRepository(UserRepositoryImpl instance) {
    // injectAnalytics receives the AuthRepository from createFriendRepository, which builds a
    // second auth graph separate from the one injectFriends receives.
    MessagingInjector.injectAnalytics(instance, createFriendRepository());
    MessagingInjector.injectLocation(instance, createLocationTracker());
    MessagingInjector.injectSession(instance, createBlockList());
    MessagingInjector.injectGson(instance, GsonFactory.provideGson(analyticsClient));
    MessagingInjector.injectLogger(instance, createClock());
    MessagingInjector.injectService(instance, createAccountStore());
    return instance;
  }

  private SharedPreferencesUserStorage injectSession(SharedPreferencesUserStorage instance) {
    LocationInjector.injectContext(instance, AppContextFactory.provideContext(application));
    return instance;
  }

  /** Collects the modules; modules that are not required are created with defaults in build(). */
  public static final class Builder {
    /**
     * Every field starts null. Only application, mapModule and dispatchModule have setters, so the
     * other eleven stay null until build puts a default in them.
     */
    private FriendModule repositoryModule;

    private ContextHolder application;

    private UnsentMessageStoreModule eventBus;

    private GsonProvider analyticsClient;

    private LoggerFactory networkModule;

    private CredentialsProvider databaseModule;

    private FcmModule fcmModule;

    private ProviderBindingModule locationService;

    private LocationKeeperModule locationModule;

    private AppKeyResolver messagingService;

    private AuthModule dispatchModule;

    private ConfigHolder mapModule;

    private UserModule profileModule;

    private UserStorageModule userModule;

    private Builder() {
    }

    public Builder application(ContextHolder application) {
      // checkNotNull throws a NullPointerException at once, so a null argument fails here rather
      // than later in build.
      dagger.internal.Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }

    /**
     * Despite its name, this setter stores the ConfigHolder as mapModule, which build requires and
     * injectLocationTracker reads.
     */
    public Builder analytics(ConfigHolder mapModule) {
      dagger.internal.Preconditions.checkNotNull(mapModule);
      this.mapModule = mapModule;
      return this;
    }

    public Builder dispatch(AuthModule dispatchModule) {
      dagger.internal.Preconditions.checkNotNull(dispatchModule);
      this.dispatchModule = dispatchModule;
      return this;
    }

    /**
     * Modules without setters get defaults here. application, mapModule and dispatchModule get no
     * default; each goes to checkBuilderRequirement with its class instead.
     */
    public UserComponent build() {
      // Defaults are written into the builder's own fields. A later build call on the same builder
      // therefore reuses the module objects created by the first call.
      if (repositoryModule == null) {
        this.repositoryModule = new FriendModule();
      }
      if (locationService == null) {
        this.locationService = new ProviderBindingModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationKeeperModule();
      }
      // checkBuilderRequirement throws IllegalStateException naming ContextHolder if application
      // was never set. The three defaults assigned above stay on the builder even when this
      // throws.
      dagger.internal.Preconditions.checkBuilderRequirement(application, ContextHolder.class);
      if (networkModule == null) {
        this.networkModule = new LoggerFactory();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(mapModule, ConfigHolder.class);
      if (profileModule == null) {
        this.profileModule = new UserModule();
      }
      if (userModule == null) {
        this.userModule = new UserStorageModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new CredentialsProvider();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(dispatchModule, AuthModule.class);
      if (eventBus == null) {
        this.eventBus = new UnsentMessageStoreModule();
      }
      if (fcmModule == null) {
        this.fcmModule = new FcmModule();
      }
      if (analyticsClient == null) {
        this.analyticsClient = new GsonProvider();
      }
      if (messagingService == null) {
        this.messagingService = new AppKeyResolver();
      }
      // Arguments follow the constructor's parameter order, which differs from the order the
      // fields are declared in.
      return new UserComponentImpl(repositoryModule, locationService, locationModule, application, networkModule, mapModule, profileModule, userModule, databaseModule, dispatchModule, eventBus, fcmModule, analyticsClient, messagingService);
    }
  }
}
