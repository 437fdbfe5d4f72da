/*
 * Assembles the objects a GroupOwnerRequestsPresenter needs and writes three of them into its
 * fields each time onPresenterReady is called. The Builder collects module and holder objects,
 * requiring six of them and creating defaults for the rest, and the component keeps them in final
 * fields. Injection runs top-down: the presenter needs a group service, which needs an auth
 * repository, which needs an FCM token source, location services, stores and API services. Each of
 * these is produced by a private provide method that calls a factory and then fills the object
 * through a matching inject method. No provide method keeps its result in the component, so every
 * repeated call runs its factories again, for example once for each ApiClient use.
 */
package com.lordeza.android.ui.group.user.owner.injection;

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
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProviderHolder;
import com.lordeza.android.ui.group.user.owner.members.injection.OwnerUsersInjector;
import dagger.internal.Preconditions;
import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.GroupService;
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
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.location.GroupModule;
import app.di.location.GroupServiceImpl;
import app.di.location.LocationConfigProvider;
import app.di.location.LocationStateFactory;
import app.di.location.LocationStateInjector;
import app.di.location.LocationStateProvider;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
import app.di.providers.NotificationModule;

/**
 * Builds the dependencies of the group owner presenter and injects them.
 */
public final class OwnerComponent implements OwnerUsersInjector {
  /**
   * Inputs handed over by the Builder; the provide methods read them every time a dependency is
   * built, so they stay fixed for the component's lifetime.
   */
  private final EventBusHolder eventBusHolder;
  private final ConfigHolder configHolder;
  private final ContextHolder contextHolder;
  private final UnsentMessageStoreModule unsentMessageStoreModule;
  private final GsonProvider gsonProvider;
  private final LoggerFactory loggerFactory;
  private final CredentialsProvider credentialsProvider;
  private final FcmModule fcmModule;
  private final LocationKeeperModule locationKeeperModule;
  private final ProviderBindingModule providerBindingModule;
  private final AppKeyResolver appKeyResolver;
  private final AuthModule authModule;
  private final GroupModule groupModule;
  private final GroupViewInfoProviderHolder groupViewInfoProviderHolder;
  private final NotificationModule notificationModule;

  /**
   * Starting point for creating the component; the required inputs are only checked when build is
   * called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds an ApiClient from Gson, the application context, a logger and the credential store on
   * every call. The auth, user, device and group services each call this, so they do not share a
   * client.
   */
  private ApiClient provideClient() {
    return new ApiClient(GsonFactory.provideGson(gsonProvider), AppContextFactory.provideContext(contextHolder), provideCacheRepository(), provideCacheStore());
  }

  private AuthService provideApiService() {
    return AuthServiceFactory.provideAuthService(authModule, provideClient());
  }

  /**
   * Exposes DefaultAuthRepository as an AuthRepository through the auth module; the concrete
   * object arrives with its fields already written by provideStreamSettings.
   */
  private AuthRepository provideRequestService() {
    return AuthRepositoryFactory.provideAuthRepository(authModule, provideStreamSettings());
  }

  /**
   * The repository is returned only after injectRequestHandler has written its nine dependencies,
   * which themselves pull in most of the remaining graph.
   */
  private DefaultAuthRepository provideStreamSettings() {
    DefaultAuthRepository defaultAuthRepository = DefaultAuthRepositoryFactory.create();
    injectRequestHandler(defaultAuthRepository);
    return defaultAuthRepository;
  }

  /**
   * Called both when an ApiClient is built and when the auth repository is filled, each time
   * asking the storage provider again.
   */
  private CredentialsStore provideCacheStore() {
    return StorageProvider.provideStorage(credentialsProvider, AppContextFactory.provideContext(contextHolder));
  }

  /**
   * Exposes FcmTokenManager as an FcmTokenSource through the FCM module, after provideFcmSettings
   * has filled the manager.
   */
  private FcmTokenSource provideFcmService() {
    return TokenProviderFactory.provideFcmService(fcmModule, provideFcmSettings());
  }

  /**
   * Same create-then-inject pattern as the other concrete providers: the manager is handed out
   * only once injectFcmHandler has set its five fields.
   */
  private FcmTokenManager provideFcmSettings() {
    FcmTokenManager fcmTokenManager = TokenFactory.provide();
    injectFcmHandler(fcmTokenManager);
    return fcmTokenManager;
  }

  /**
   * Returns the app.api GroupService, which talks over an ApiClient. It is a different type from
   * the app.di.location GroupService below, which is why that one is written with its package.
   */
  private GroupService provideRecordService() {
    return LocationConfigProvider.provideLocationConfig(groupModule, provideClient());
  }

  /**
   * Top of the presenter's chain: this group service needs the auth repository, which needs the
   * FCM, location and storage objects, so one call builds most of the graph.
   */
  private app.di.location.GroupService provideUploadService() {
    return LocationStateProvider.provideLocationState(groupModule, provideUploadSettings());
  }

  private GroupServiceImpl provideUploadSettings() {
    GroupServiceImpl groupServiceImpl = LocationStateFactory.newLocationState();
    injectUploadHandler(groupServiceImpl);
    return groupServiceImpl;
  }

  /**
   * Wraps a PreferencesLocationKeeper whose only injected dependency is the application context.
   */
  private LocationKeeper provideLocationService() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationKeeperModule, provideLocationSettings());
  }

  private PreferencesLocationKeeper provideLocationSettings() {
    PreferencesLocationKeeper preferencesLocationKeeper = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    injectContext(preferencesLocationKeeper);
    return preferencesLocationKeeper;
  }

  /**
   * Called from the FCM manager, the auth repository and the group service injectors. Each call
   * produces its own LocationServiceImpl with its own location keeper, so those three objects hold
   * different instances.
   */
  private LocationService provideLocationTracker() {
    return LocationServiceProviderFactory.provideLocationService(providerBindingModule, provideLocationPolicy());
  }

  /**
   * Same create-then-inject pattern: the location provider, context, session config and logger are
   * set before the object is returned.
   */
  private LocationServiceImpl provideLocationPolicy() {
    LocationServiceImpl locationServiceImpl = LocationServiceImplProviderFactory.provideLocationServiceImpl();
    injectLocationTracker(locationServiceImpl);
    return locationServiceImpl;
  }

  /**
   * Passes a new AndroidLogger through the logger factory on every call; the ApiClient and several
   * injectors each get their own.
   */
  private Logger provideCacheRepository() {
    return ConfigFactory.provideConfig(loggerFactory, new AndroidLogger());
  }

  /**
   * Resolves a String from the app key resolver and the application context; injectFcmHandler
   * stores it as the FCM manager's device id.
   */
  private String provideFcmToken() {
    return FcmTokenProvider.provideAppKey(appKeyResolver, AppContextFactory.provideContext(contextHolder));
  }

  /**
   * User and auth services both come from the auth module, each over its own ApiClient.
   */
  private UserService provideSessionService() {
    return UserServiceFactory.provideUserService(authModule, provideClient());
  }

  private DeviceService provideFcmHandler() {
    return FcmClientFactory.provide(fcmModule, provideClient());
  }

  /**
   * Exposes UnsentMessageStoreImpl through its module; the implementation only needs the
   * application context.
   */
  private UnsentMessageStore provideLoaderService() {
    return ContextProvider.provideContext(unsentMessageStoreModule, provideLoaderSettings());
  }

  private UnsentMessageStoreImpl provideLoaderSettings() {
    UnsentMessageStoreImpl unsentMessageStoreImpl = ContextFactory.createContextHelper();
    injectLoaderSettings(unsentMessageStoreImpl);
    return unsentMessageStoreImpl;
  }

  /**
   * Only build calls this. The parameter order differs from the field order, so a new input must
   * be placed at the same position here and in the build call.
   */
  private OwnerComponent(NotificationModule notificationModuleParam,
      ContextHolder contextHolderParam, EventBusHolder eventBusHolderParam,
      GroupViewInfoProviderHolder groupViewInfoProviderHolderParam, GroupModule groupModuleParam,
      ProviderBindingModule providerBindingModuleParam,
      LocationKeeperModule locationKeeperModuleParam, LoggerFactory loggerFactoryParam,
      ConfigHolder configHolderParam, AuthModule authModuleParam,
      UnsentMessageStoreModule unsentMessageStoreModuleParam, FcmModule fcmModuleParam,
      CredentialsProvider credentialsProviderParam, GsonProvider gsonProviderParam,
      AppKeyResolver appKeyResolverParam) {
    this.eventBusHolder = eventBusHolderParam;
    this.configHolder = configHolderParam;
    this.contextHolder = contextHolderParam;
    this.unsentMessageStoreModule = unsentMessageStoreModuleParam;
    this.gsonProvider = gsonProviderParam;
    this.loggerFactory = loggerFactoryParam;
    this.credentialsProvider = credentialsProviderParam;
    this.fcmModule = fcmModuleParam;
    this.locationKeeperModule = locationKeeperModuleParam;
    this.providerBindingModule = providerBindingModuleParam;
    this.appKeyResolver = appKeyResolverParam;
    this.authModule = authModuleParam;
    this.groupModule = groupModuleParam;
    this.groupViewInfoProviderHolder = groupViewInfoProviderHolderParam;
    this.notificationModule = notificationModuleParam;
  }

  /**
   * Entry point for the presenter. Calling it again on the same presenter builds a fresh graph and
   * overwrites the three fields.
   */
  @Override
  public void onPresenterReady(GroupOwnerRequestsPresenter target) {
    injectOwnerFields(target);
  }

  /**
   * Gives the unsent message store the application context taken from the context holder.
   */
  private UnsentMessageStoreImpl injectLoaderSettings(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    return instance;
  }

  /**
   * Gives the preferences location keeper the same application context as the other context users.
   */
  private PreferencesLocationKeeper injectContext(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    return instance;
  }

  /**
   * The event bus and config values come straight from their holders; only the group service
   * triggers the long provide chain.
   */
  private GroupOwnerRequestsPresenter injectOwnerFields(GroupOwnerRequestsPresenter instance) {
    OwnerMembersInjector.injectEventBus(instance, EventBusFactory.provide(eventBusHolder));
    OwnerMembersInjector.injectAnalytics(instance, SessionProvider.provideSession(configHolder));
    OwnerMembersInjector.injectPreferences(instance, provideUploadService());
    return instance;
  }

  /**
   * provideLocationService builds a new location keeper here, so each LocationServiceImpl carries
   * its own keeper.
   */
  private LocationServiceImpl injectLocationTracker(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, provideLocationService());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(configHolder));
    LocationServiceImplMembersInjector.injectLog(instance, provideCacheRepository());
    return instance;
  }

  /**
   * The device API client, a separate location service, the instance id from the FCM module, a
   * logger and the resolved device id string are built in this order and written one by one.
   */
  private FcmTokenManager injectFcmHandler(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, provideFcmHandler());
    TokenMembersInjector.injectLocationService(instance, provideLocationTracker());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(instance, provideCacheRepository());
    TokenMembersInjector.injectDeviceId(instance, provideFcmToken());
    return instance;
  }

  /**
   * Nine dependencies, several of them large. The FCM source built here carries its own location
   * service, and this repository gets yet another one from provideLocationTracker.
   */
  private DefaultAuthRepository injectRequestHandler(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, provideLoaderService());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, provideFcmService());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, provideCacheStore());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, provideSessionService());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, provideApiService());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, provideLocationTracker());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(authModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, provideCacheRepository());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    return instance;
  }

  /**
   * The callback slot receives the auth repository. The location manager, Gson and the app.api
   * group service complete the object.
   */
  private GroupServiceImpl injectUploadHandler(GroupServiceImpl instance) {
    LocationStateInjector.injectCallback(instance, provideRequestService());
    LocationStateInjector.injectLocationManager(instance, provideLocationTracker());
    LocationStateInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    LocationStateInjector.injectLocationConfig(instance, provideRecordService());
    return instance;
  }

  /**
   * Collects inputs through fluent setters. Only six fields have setters; the others stay null
   * until build fills them.
   */
  public static final class Builder {
    private NotificationModule notificationModule;

    private ContextHolder contextHolder;

    private EventBusHolder eventBusHolder;

    private GroupViewInfoProviderHolder groupViewInfoProviderHolder;

    private GroupModule groupModule;

    private ProviderBindingModule providerBindingModule;

    private LocationKeeperModule locationKeeperModule;

    private LoggerFactory loggerFactory;

    private ConfigHolder configHolder;

    private AuthModule authModule;

    private UnsentMessageStoreModule unsentMessageStoreModule;

    private FcmModule fcmModule;

    private CredentialsProvider credentialsProvider;

    private GsonProvider gsonProvider;

    private AppKeyResolver appKeyResolver;

    private Builder() {
    }

    /**
     * A null argument fails at once with a NullPointerException from checkNotNull rather than at
     * build; a second call replaces the earlier value.
     */
    public Builder setNotificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    /**
     * Required: build fails if this was never set.
     */
    public Builder setContextHolder(ContextHolder contextHolder) {
      this.contextHolder = Preconditions.checkNotNull(contextHolder);
      return this;
    }

    /**
     * Required as well; it is the source of the presenter's event bus.
     */
    public Builder setEventBusHolder(EventBusHolder eventBusHolder) {
      this.eventBusHolder = Preconditions.checkNotNull(eventBusHolder);
      return this;
    }

    /**
     * Required, although only stored by the component.
     */
    public Builder setGroupViewInfoProviderHolder(GroupViewInfoProviderHolder groupViewInfoProviderHolder) {
      this.groupViewInfoProviderHolder = Preconditions.checkNotNull(groupViewInfoProviderHolder);
      return this;
    }

    /**
     * Optional: build creates a GroupModule when none was set.
     */
    public Builder setGroupModule(GroupModule groupModule) {
      this.groupModule = Preconditions.checkNotNull(groupModule);
      return this;
    }

    // The module is not used by this component; only checked for null.
    @Deprecated
    public Builder setEventBusProvider(EventBusProvider eventBusProvider) {
      Preconditions.checkNotNull(eventBusProvider);
      return this;
    }

    /**
     * Required; its session config goes to the presenter and to each LocationServiceImpl.
     */
    public Builder setConfigHolder(ConfigHolder configHolder) {
      this.configHolder = Preconditions.checkNotNull(configHolder);
      return this;
    }

    /**
     * Required; it supplies the auth and user services, the repository binding and the auth user
     * change value.
     */
    public Builder setAuthModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    
    /**
     * Example: a Builder given everything required except the notification module throws
     * IllegalStateException at the first check, and no defaults are created.
     */
    public OwnerComponent build() {
      // The six inputs without a default are each passed to Preconditions.a with their class before any
      // default is created or the component is constructed.
      Preconditions.checkBuilderRequirement(notificationModule, NotificationModule.class);
      Preconditions.checkBuilderRequirement(contextHolder, ContextHolder.class);
      Preconditions.checkBuilderRequirement(eventBusHolder, EventBusHolder.class);
      Preconditions.checkBuilderRequirement(groupViewInfoProviderHolder, GroupViewInfoProviderHolder.class);
      // The Builder's own field is filled, so a second build on the same Builder reuses this
      // module instead of making another.
      if (groupModule == null) {
        this.groupModule = new GroupModule();
      }
      // No setter in this Builder assigns this field or the later defaulted ones, so the first
      // build always creates them and later builds reuse them.
      if (providerBindingModule == null) {
        this.providerBindingModule = new ProviderBindingModule();
      }
      if (locationKeeperModule == null) {
        this.locationKeeperModule = new LocationKeeperModule();
      }
      if (loggerFactory == null) {
        this.loggerFactory = new LoggerFactory();
      }
      // The config holder and auth module are checked only after four defaults were stored, so a
      // failure here leaves those defaults in the Builder.
      Preconditions.checkBuilderRequirement(configHolder, ConfigHolder.class);
      Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
      if (unsentMessageStoreModule == null) {
        this.unsentMessageStoreModule = new UnsentMessageStoreModule();
      }
      if (fcmModule == null) {
        this.fcmModule = new FcmModule();
      }
      if (credentialsProvider == null) {
        this.credentialsProvider = new CredentialsProvider();
      }
      if (gsonProvider == null) {
        this.gsonProvider = new GsonProvider();
      }
      if (appKeyResolver == null) {
        this.appKeyResolver = new AppKeyResolver();
      }
      // Arguments follow the constructor's parameter order, not the field order.
      return new OwnerComponent(notificationModule, contextHolder, eventBusHolder,groupViewInfoProviderHolder, groupModule, providerBindingModule, locationKeeperModule, loggerFactory, configHolder, authModule, unsentMessageStoreModule, fcmModule, credentialsProvider, gsonProvider, appKeyResolver);
    }
  }
}
