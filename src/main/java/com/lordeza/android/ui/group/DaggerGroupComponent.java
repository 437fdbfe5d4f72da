/*
 * Fills the fields of a GroupListPresenter by building each dependency on demand. The Builder
 * collects four required holders and defaults the rest, and the constructor stores all fourteen as
 * the component's only state. When onGroupsReady receives a presenter, injectFields asks a chain
 * of create methods for each value. Each create method makes its object through a factory or
 * provider and, where members must be set, passes it through the matching configure method, which
 * calls further create methods. Nothing is cached, so a type needed in several places, such as
 * Logger or ApiClient, exists as several separate instances.
 */
package com.lordeza.android.ui.group;

import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.GroupService;
import app.api.UserService;
import app.json.GsonFactory;
import app.json.GsonProvider;
import app.auth2.AuthServiceFactory;
import app.auth2.AuthModule;
import app.auth2.AuthRepository;
import app.auth2.AuthRepositoryFactory;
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
import app.di.location.GroupServiceImpl;
import app.di.location.LocationConfigProvider;
import app.di.location.LocationStateFactory;
import app.di.location.LocationStateInjector;
import app.di.location.LocationStateProvider;
import app.di.messaging.LocationFactory;
import app.di.messaging.LocationInjector;
import app.di.messaging.SessionHolderProvider;
import app.di.messaging.SharedPreferencesUserStorage;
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
import com.lordeza.android.service.location.LocationKeeperProviderFactory;
import com.lordeza.android.service.location.LocationKeeperModule;
import com.lordeza.android.service.location.LocationService;
import com.lordeza.android.service.location.LocationServiceProviderFactory;
import com.lordeza.android.service.location.LocationServiceImpl;
import com.lordeza.android.service.location.LocationServiceImplProviderFactory;
import com.lordeza.android.service.location.LocationServiceImplMembersInjector;
import com.lordeza.android.service.location.PreferencesLocationKeeper;
import com.lordeza.android.service.location.PreferencesLocationKeeperProviderFactory;
import com.lordeza.android.service.location.PreferencesLocationKeeperMembersInjector;
import com.lordeza.android.service.location.ProviderBindingModule;
import dagger.internal.Preconditions;

/**
 * Builder.build hands this out as a GroupsLoadListener. It keeps no state besides its final
 * fields, so onGroupsReady can be called for many presenters, and each call builds a separate
 * graph.
 */
public final class DaggerGroupComponent implements GroupsLoadListener {
  /**
   * Read only by injectFields, where GroupPresenterFactory turns it into the presenter's
   * UIGroupViewInfo.
   */
  private final UIGroupViewInfoHolder viewModule;
  /**
   * Source of the session value injected as the presenter's cache and as each
   * LocationServiceImpl's prefs.
   */
  private final ConfigHolder configHolder;
  /**
   * Used by createUploadTask and createSyncRequester, whose two results are both named
   * GroupService but come from different packages.
   */
  private final GroupModule groupModule;
  private final ProviderBindingModule providerBindingModule;
  private final LocationKeeperModule locationKeeperModule;
  /**
   * Read through AppContextFactory.provideContext at each use: in four configure methods and in
   * createNetworkClient, createStorageAdapter and createPushToken. The context is never kept in a
   * field of its own.
   */
  private final ContextHolder contextHolder;
  /**
   * Combined with a new AndroidLogger on every createResponseCache call.
   */
  private final LoggerFactory loggerFactory;
  /**
   * Feeds four providers: the auth service, the user service, the auth repository and the
   * auth-user-change value.
   */
  private final AuthModule authModule;
  private final UnsentMessageStoreModule unsentMessageStoreModule;
  private final FcmModule fcmModule;
  private final CredentialsProvider credentialsProvider;
  private final GsonProvider gsonProvider;
  private final AppKeyResolver appKeyResolver;
  private final UserStorageModule userStorageModule;

  /**
   * Private so that instances come only from Builder.build, which has already checked or defaulted
   * each argument. It only stores them, and no dependency is built until onGroupsReady runs.
   */
  private DaggerGroupComponent(UIGroupViewInfoHolder viewModuleParam,
      ConfigHolder configHolderParam, GroupModule groupModuleParam,
      ProviderBindingModule providerBindingModuleParam,
      LocationKeeperModule locationKeeperModuleParam, ContextHolder contextHolderParam,
      LoggerFactory loggerFactoryParam, AuthModule authModuleParam,
      UnsentMessageStoreModule unsentMessageStoreModuleParam, FcmModule fcmModuleParam,
      CredentialsProvider credentialsProviderParam, GsonProvider gsonProviderParam,
      AppKeyResolver appKeyResolverParam, UserStorageModule userStorageModuleParam) {
    this.viewModule = viewModuleParam;
    this.configHolder = configHolderParam;
    this.groupModule = groupModuleParam;
    this.providerBindingModule = providerBindingModuleParam;
    this.locationKeeperModule = locationKeeperModuleParam;
    this.contextHolder = contextHolderParam;
    this.loggerFactory = loggerFactoryParam;
    this.authModule = authModuleParam;
    this.unsentMessageStoreModule = unsentMessageStoreModuleParam;
    this.fcmModule = fcmModuleParam;
    this.credentialsProvider = credentialsProviderParam;
    this.gsonProvider = gsonProviderParam;
    this.appKeyResolver = appKeyResolverParam;
    this.userStorageModule = userStorageModuleParam;

  }

  /**
   * Returns a new Builder each time. Its setters must be called before build, which fails if any
   * of the four required values is left unset.
   */
  public static DaggerGroupComponent.Builder builder() {
    return new DaggerGroupComponent.Builder();
  }

  /**
   * Sets the context on an UnsentMessageStoreImpl and returns the same object, so
   * createAnalyticsConfig can wrap the factory call in one expression.
   */
  private UnsentMessageStoreImpl configureAnalytics(
      UnsentMessageStoreImpl unsentMessageStoreImpl) {
    ContextInjector.injectContext(unsentMessageStoreImpl, AppContextFactory.provideContext(contextHolder));
    return unsentMessageStoreImpl;
  }

  /**
   * Same pattern for PreferencesLocationKeeper: the context is the only member it sets.
   */
  private PreferencesLocationKeeper configureLocationClient(
      PreferencesLocationKeeper preferencesLocationKeeper) {
    PreferencesLocationKeeperMembersInjector.injectContext(preferencesLocationKeeper, AppContextFactory.provideContext(contextHolder));
    return preferencesLocationKeeper;
  }

  /**
   * Sets the four members of a new LocationServiceImpl. The keeper and Logger are built just for
   * this instance, while the session comes from the shared configHolder.
   */
  private LocationServiceImpl configureLocationListener(
      LocationServiceImpl locationServiceImpl) {
    LocationServiceImplMembersInjector.injectLocationProvider(locationServiceImpl, createLocationDispatcher());
    LocationServiceImplMembersInjector.injectContext(locationServiceImpl, AppContextFactory.provideContext(contextHolder));
    LocationServiceImplMembersInjector.injectPrefs(locationServiceImpl, SessionProvider.provideSession(configHolder));
    LocationServiceImplMembersInjector.injectLog(locationServiceImpl, createResponseCache());
    return locationServiceImpl;
  }

  /**
   * createMessageHandler starts its own ApiClient and createLocationUpdater its own
   * LocationServiceImpl. createPushToken resolves the device id string from the app key resolver
   * and context at the moment of this call.
   */
  private FcmTokenManager configureMessagingClient(FcmTokenManager fcmTokenManager) {
    TokenMembersInjector.injectApi(fcmTokenManager, createMessageHandler());
    TokenMembersInjector.injectLocationService(fcmTokenManager, createLocationUpdater());
    TokenMembersInjector.injectInstanceId(fcmTokenManager, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(fcmTokenManager, createResponseCache());
    TokenMembersInjector.injectDeviceId(fcmTokenManager, createPushToken());
    return fcmTokenManager;
  }

  /**
   * Sets nine members of a DefaultAuthRepository. createStorageAdapter runs here and again inside
   * each ApiClient reached through createRequestQueue, createTokenRefresher and
   * createMessagingDispatcher, so the repository and those three services each hold a distinct
   * CredentialsStore. Likewise, the LocationService set here is not the one inside the
   * FcmTokenManager.
   */
  private DefaultAuthRepository configureRequestPipeline(
      DefaultAuthRepository defaultAuthRepository) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(defaultAuthRepository, createAnalyticsSink());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(defaultAuthRepository, createMessagingDispatcher());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(defaultAuthRepository, createStorageAdapter());
    DefaultAuthRepositoryMembersInjector.injectUserService(defaultAuthRepository, createRequestQueue());
    DefaultAuthRepositoryMembersInjector.injectAuthService(defaultAuthRepository, createTokenRefresher());
    DefaultAuthRepositoryMembersInjector.injectLocationService(defaultAuthRepository, createLocationUpdater());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(defaultAuthRepository, AuthUserChangeProvider.provideAuthUserChange(authModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(defaultAuthRepository, createResponseCache());
    DefaultAuthRepositoryMembersInjector.injectGson(defaultAuthRepository, GsonFactory.provideGson(gsonProvider));
    return defaultAuthRepository;
  }

  /**
   * createSessionHandler builds a whole DefaultAuthRepository graph for this GroupServiceImpl,
   * separate from the one injectFields gives the presenter as its auth service.
   */
  private GroupServiceImpl configureSyncRequest(GroupServiceImpl groupServiceImpl) {
    LocationStateInjector.injectCallback(groupServiceImpl, createSessionHandler());
    LocationStateInjector.injectLocationManager(groupServiceImpl, createLocationUpdater());
    LocationStateInjector.injectGson(groupServiceImpl, GsonFactory.provideGson(gsonProvider));
    LocationStateInjector.injectLocationConfig(groupServiceImpl, createUploadTask());
    return groupServiceImpl;
  }

  /**
   * Sets only the context on a SharedPreferencesUserStorage before it is handed to the user
   * storage module.
   */
  private SharedPreferencesUserStorage configureUserStorage(
      SharedPreferencesUserStorage sharedPreferencesUserStorage) {
    LocationInjector.injectContext(sharedPreferencesUserStorage, AppContextFactory.provideContext(contextHolder));
    return sharedPreferencesUserStorage;
  }

  /**
   * Writes the presenter's six fields through GroupViewMembersInjector's static setters, in the
   * same order its injectMembers uses. createSyncRequester and createSessionHandler each build a
   * full DefaultAuthRepository graph, so the presenter's auth service and the one inside its group
   * service are different objects.
   */
  private GroupListPresenter injectFields(GroupListPresenter groupListPresenter) {
    GroupViewMembersInjector.injectCache(groupListPresenter, SessionProvider.provideSession(configHolder));
    GroupViewMembersInjector.injectDispatcher(groupListPresenter, createSyncRequester());
    GroupViewMembersInjector.injectAuthService(groupListPresenter, createSessionHandler());
    GroupViewMembersInjector.injectPages(groupListPresenter, createLocationSettings());
    GroupViewMembersInjector.injectLogger(groupListPresenter, createResponseCache());
    GroupViewMembersInjector.injectPresenter(groupListPresenter, GroupPresenterFactory.provideUIGroupViewInfo(viewModule));
    return groupListPresenter;
  }

  /**
   * Configures the impl first, then passes it to the module's provider. The result becomes
   * DefaultAuthRepository's unsent message store.
   */
  private UnsentMessageStore createAnalyticsSink() {
    return ContextProvider.provideContext(unsentMessageStoreModule, createAnalyticsConfig());
  }

  private UnsentMessageStoreImpl createAnalyticsConfig() {
    return configureAnalytics(ContextFactory.createContextHelper());
  }

  /**
   * Wraps a configured PreferencesLocationKeeper in the module's LocationKeeper provider. It is
   * used only as a LocationServiceImpl's location provider.
   */
  private LocationKeeper createLocationDispatcher() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationKeeperModule, createLocationClient());
  }

  private PreferencesLocationKeeper createLocationClient() {
    return configureLocationClient(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
  }

  /**
   * Called from configureMessagingClient, configureRequestPipeline and configureSyncRequest. Each
   * call returns a LocationService backed by a distinct LocationServiceImpl with its own keeper
   * and Logger.
   */
  private LocationService createLocationUpdater() {
    return LocationServiceProviderFactory.provideLocationService(providerBindingModule, createLocationListener());
  }

  /**
   * Each AuthService gets a new ApiClient from createNetworkClient.
   */
  private AuthService createTokenRefresher() {
    return AuthServiceFactory.provideAuthService(authModule, createNetworkClient());
  }

  private LocationServiceImpl createLocationListener() {
    return configureLocationListener(LocationServiceImplProviderFactory.provideLocationServiceImpl());
  }

  /**
   * Built with a new Logger and a new CredentialsStore each time. createTokenRefresher,
   * createRequestQueue, createMessageHandler and createUploadTask each call it, so no two services
   * share an ApiClient.
   */
  private ApiClient createNetworkClient() {
    return new ApiClient(GsonFactory.provideGson(gsonProvider), AppContextFactory.provideContext(contextHolder), createResponseCache(), createStorageAdapter());
  }

  /**
   * No Logger is kept: each call hands loggerFactory a new AndroidLogger through ConfigFactory.
   * This method is called from injectFields, three configure methods and createNetworkClient.
   */
  private Logger createResponseCache() {
    return ConfigFactory.provideConfig(loggerFactory, new AndroidLogger());
  }

  private UserService createRequestQueue() {
    return UserServiceFactory.provideUserService(authModule, createNetworkClient());
  }

  private DeviceService createMessageHandler() {
    return FcmClientFactory.provide(this.fcmModule, createNetworkClient());
  }

  /**
   * Combines credentialsProvider with the application context. It is called directly by
   * configureRequestPipeline and by every createNetworkClient.
   */
  private CredentialsStore createStorageAdapter() {
    return StorageProvider.provideStorage(credentialsProvider, AppContextFactory.provideContext(contextHolder));
  }

  private FcmTokenSource createMessagingDispatcher() {
    return TokenProviderFactory.provideFcmService(fcmModule, createMessagingClient());
  }

  private FcmTokenManager createMessagingClient() {
    return configureMessagingClient(TokenFactory.provide());
  }

  /**
   * Recomputed for every FcmTokenManager built, since the resulting String is not stored.
   */
  private String createPushToken() {
    return FcmTokenProvider.provideAppKey(appKeyResolver, AppContextFactory.provideContext(contextHolder));
  }

  /**
   * Returns the imported app.api.GroupService. createSyncRequester returns
   * app.di.location.GroupService, which is why that return type is fully qualified.
   */
  private GroupService createUploadTask() {
    return LocationConfigProvider.provideLocationConfig(groupModule, createNetworkClient());
  }

  /**
   * Gets a new GroupServiceImpl from LocationStateFactory and sets its four members before the
   * module provider receives it.
   */
  private GroupServiceImpl createSyncConfig() {
    return configureSyncRequest(LocationStateFactory.newLocationState());
  }

  /**
   * The result is injected as the presenter's dispatcher.
   */
  private app.di.location.GroupService createSyncRequester() {
    return LocationStateProvider.provideLocationState(groupModule, createSyncConfig());
  }

  /**
   * Used for the presenter's auth service and for GroupServiceImpl's callback, building a fresh
   * repository for each.
   */
  private AuthRepository createSessionHandler() {
    return AuthRepositoryFactory.provideAuthRepository(authModule, createSessionManager());
  }

  /**
   * The configured storage goes through userStorageModule and becomes the presenter's pages value.
   */
  private UserStorage createLocationSettings() {
    return SessionHolderProvider.provideSessionHolder(userStorageModule, createLocationSettingsConfig());
  }

  private SharedPreferencesUserStorage createLocationSettingsConfig() {
    return configureUserStorage(LocationFactory.createLocation());
  }

  /**
   * DefaultAuthRepositoryFactory.create supplies the bare object, and configureRequestPipeline
   * then fills all of its injected members.
   */
  private DefaultAuthRepository createSessionManager() {
    return configureRequestPipeline(DefaultAuthRepositoryFactory.create());
  }

  /**
   * Injects synchronously and in place, so the presenter's fields are set when this returns.
   * Calling it again on the same presenter replaces each field with newly built objects.
   */
  @Override
  public void onGroupsReady(GroupListPresenter groupListPresenter) {
    injectFields(groupListPresenter);
  }

  /**
   * Only viewModule, configHolder, contextHolder and authModule have setters. The other ten fields
   * stay null until build fills them with no-argument instances.
   */
  public static final class Builder {
    private UIGroupViewInfoHolder viewModule;

    private ConfigHolder configHolder;

    private GroupModule groupModule;

    private ProviderBindingModule providerBindingModule;

    private LocationKeeperModule locationKeeperModule;

    private ContextHolder contextHolder;

    private LoggerFactory loggerFactory;

    private AuthModule authModule;

    private UnsentMessageStoreModule unsentMessageStoreModule;

    private FcmModule fcmModule;

    private CredentialsProvider credentialsProvider;

    private GsonProvider gsonProvider;

    private AppKeyResolver appKeyResolver;

    private UserStorageModule userStorageModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects null at once, so a null argument fails here rather than at build.
     */
    public DaggerGroupComponent.Builder setViewModule(UIGroupViewInfoHolder viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }


    /**
     * Stores the ConfigHolder that build requires; AuthModule is set through setSyncModule.
     */
    public DaggerGroupComponent.Builder setAuthModule(ConfigHolder configHolder) {
      this.configHolder = Preconditions.checkNotNull(configHolder);
      return this;
    }

    @Deprecated
    public DaggerGroupComponent.Builder setLegacyLocationModule(EventBusProvider legacyLocationModule) {
      Preconditions.checkNotNull(legacyLocationModule);
      return this;
    }

    /**
     * Stores the ContextHolder behind every application context the component hands out.
     */
    public DaggerGroupComponent.Builder setAppModule(ContextHolder contextHolder) {
      this.contextHolder = Preconditions.checkNotNull(contextHolder);
      return this;
    }

    /**
     * Stores the AuthModule that build requires.
     */
    public DaggerGroupComponent.Builder setSyncModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }


    /**
     * Required values are checked in the order view module, config holder, context holder, auth
     * module, so the first one missing is the one reported. For example, a builder given only
     * setViewModule and setAppModule fails on ConfigHolder. The result is typed as
     * GroupsLoadListener, so callers can only call onGroupsReady.
     */
    public GroupsLoadListener build() {
      Preconditions.checkBuilderRequirement(viewModule, UIGroupViewInfoHolder.class);
      Preconditions.checkBuilderRequirement(configHolder, ConfigHolder.class);
      // Defaults are written back into the builder, so a second build on the same builder reuses
      // the modules created by the first.
      if (groupModule == null) {
        this.groupModule = new GroupModule();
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
      if (userStorageModule == null) {
        this.userStorageModule = new UserStorageModule();
      }
      return new DaggerGroupComponent( viewModule,
      configHolder, groupModule, providerBindingModule, locationKeeperModule, contextHolder, loggerFactory, authModule, unsentMessageStoreModule, fcmModule,
      credentialsProvider, gsonProvider, appKeyResolver, userStorageModule);
    }
  }
}
