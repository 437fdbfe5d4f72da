/*
 * Supplies dependencies to two kinds of object, an AddedUsersPresenter and a
 * GroupOwnerLifecycleComponent, by writing fields into instances the caller created and passes
 * through the AddedUsersRouter methods. A Builder collects module and holder objects, checks the
 * five it requires, default-constructs the other nine and hands all fourteen to the private
 * constructor. Each private build or on-prefixed method makes its object by calling a static
 * provider with a stored module and the results of other such methods, so one injection walks a
 * deep call tree. The component keeps no built objects, so every injection runs the whole provider
 * chain again.
 */
package com.lordeza.android.ui.group.user.owner.added;

import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.GroupService;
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
import app.di.location.GroupModule;
import app.di.location.GroupServiceImpl;
import app.di.location.LocationConfigProvider;
import app.di.location.LocationStateFactory;
import app.di.location.LocationStateInjector;
import app.di.location.LocationStateProvider;
import app.di.providers.NotificationCountsProvider;
import app.di.providers.NotificationManager2;
import app.di.providers.NotificationManagerProvider;
import app.di.providers.NotificationModule;
import app.di.providers.MessageNotifier;
import app.di.providers.MessageNotifierFactory;
import app.di.providers.MessageNotifierInjector;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
import app.json.GsonFactory;
import app.json.GsonProvider;
import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;
import com.lordeza.android.service.fcm.AppKeyResolver;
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
import com.lordeza.android.ui.group.user.owner.GroupOwnerLifecycleComponent;
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProviderHolder;
import com.lordeza.android.ui.group.user.owner.OwnerMembersInjector;
import com.lordeza.android.ui.group.user.owner.OwnerPresenterFactory;
import dagger.internal.Preconditions;

/**
 * Only Builder.build can create an instance, because the constructor is private.
 */
public final class DaggerScreenComponent implements AddedUsersRouter {
  /**
   * Required; set through Builder.setAppModule and used for the notification manager, the message
   * data and the NotificationManager2 handler.
   */
  private NotificationModule contextModule;

  /**
   * Required; every Android context in the graph comes from this holder, including those for the
   * ApiClient, storage, location, app key, notifications and the unsent message store.
   */
  private ContextHolder application;

  /**
   * Required; read only by injectOwnerFragment to obtain the presenter.
   */
  private GroupViewInfoProviderHolder screen;

  /**
   * Required; its session value becomes the presenter's configProvider and the prefs of each
   * LocationServiceImpl.
   */
  private ConfigHolder appModule;

  /**
   * Optional in the builder; build creates a new GroupModule when unset, and it feeds both group
   * service providers.
   */
  private GroupModule pageModule;

  /**
   * Required; passed to the auth service, auth repository, user service and auth-user-change
   * providers.
   */
  private AuthModule requestModule;

  /**
   * This field and the ones below it have no builder setter, so each always holds the default
   * instance that build constructs.
   */
  private UnsentMessageStoreModule imageModule;

  private FcmModule messagingModule;

  private GsonProvider storageModule;

  private LocationKeeperModule locationModule;

  private LoggerFactory networkModule;

  private CredentialsProvider analyticsModule;

  private ProviderBindingModule locationServiceModule;

  private AppKeyResolver fcmModule;

  /**
   * The parameter order here must match the argument list in Builder.build. The assignments run in
   * a different order, and none of them reads another field.
   */
  private DaggerScreenComponent(NotificationModule contextModuleParam,
      ContextHolder applicationParam,
      GroupViewInfoProviderHolder screenParam,
      GroupModule pageModuleParam,
      ProviderBindingModule locationServiceModuleParam,
      LocationKeeperModule locationModuleParam,
      LoggerFactory networkModuleParam,
      ConfigHolder appModuleParam,
      AuthModule requestModuleParam,
      UnsentMessageStoreModule imageModuleParam,
      FcmModule messagingModuleParam,
      CredentialsProvider analyticsModuleParam,
      GsonProvider storageModuleParam,
      AppKeyResolver fcmModuleParam)
  {
    this.appModule = appModuleParam;
    this.application = applicationParam;
    this.imageModule = imageModuleParam;
    this.storageModule = storageModuleParam;
    this.networkModule = networkModuleParam;
    this.analyticsModule = analyticsModuleParam;
    this.messagingModule = messagingModuleParam;
    this.locationModule = locationModuleParam;
    this.locationServiceModule = locationServiceModuleParam;
    this.fcmModule = fcmModuleParam;
    this.requestModule = requestModuleParam;
    this.pageModule = pageModuleParam;
    this.screen = screenParam;
    this.contextModule = contextModuleParam;
  }

  /**
   * Each call returns a new, empty Builder; builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new ApiClient on each call from Gson, the context, the Logger from buildClock and a
   * CredentialsStore from buildDeviceInfo. onResume, buildSessionProvider, buildErrorMapper and
   * buildUploader each call it once per use, so one AddedUsersPresenter injection creates four
   * separate clients.
   */
  private ApiClient onPause() {
    ApiClient apiClient1 = new ApiClient(
        GsonFactory.provideGson(storageModule),
        AppContextFactory.provideContext(application),
        buildClock(),
        buildDeviceInfo());
    return apiClient1;
  }

  /**
   * Wraps a fresh ApiClient with the AuthService provider for requestModule; only injectHeaders
   * uses it.
   */
  private AuthService onResume() {
    return AuthServiceFactory.provideAuthService(requestModule, onPause());
  }

  /**
   * Passes the fully injected DefaultAuthRepository from onStop to the provider; the result
   * becomes the callback set by injectEvents.
   */
  private AuthRepository onStart() {
    return AuthRepositoryFactory.provideAuthRepository(requestModule, onStop());
  }

  /**
   * Creates a DefaultAuthRepository, then fills nine dependencies through injectHeaders before
   * returning it.
   */
  private DefaultAuthRepository onStop() {
    return injectHeaders(DefaultAuthRepositoryFactory.create());
  }

  /**
   * Called for every ApiClient and again by injectHeaders, so the storage provider runs once for
   * each of those calls.
   */
  private CredentialsStore buildDeviceInfo() {
      return StorageProvider.provideStorage(analyticsModule, AppContextFactory.provideContext(application));
  }

  /**
   * Wraps the FcmTokenManager from buildMessagingClient as an FcmTokenSource; used only by
   * injectHeaders.
   */
  private FcmTokenSource buildMessagingSender() {
      return TokenProviderFactory.provideFcmService(messagingModule, buildMessagingClient());
  }

  private FcmTokenManager buildMessagingClient() {
      return injectFcmTokenManager(TokenFactory.provide());
  }

  /**
   * Returns the imported app.api.GroupService, built from pageModule and a fresh ApiClient;
   * injectEvents passes it as the location config.
   */
  private GroupService buildSessionProvider() {
      return LocationConfigProvider.provideLocationConfig(pageModule, onPause());
  }

  /**
   * Fully qualified because the imported GroupService name refers to app.api.GroupService; this
   * value becomes the presenter's groupsService.
   */
  private app.di.location.GroupService buildCallbackProvider() {
        return LocationStateProvider.provideLocationState(pageModule, buildEventListener());
  }

  /**
   * Creates the location state object, and injectEvents gives it an auth callback, a location
   * service, Gson and a config.
   */
  private GroupServiceImpl buildEventListener() {
    return injectEvents(LocationStateFactory.newLocationState());
  }

  /**
   * Wraps a PreferencesLocationKeeper whose only injected dependency is the context.
   */
  private LocationKeeper buildLocationSender() {
      return LocationKeeperProviderFactory.provideLocationKeeper(locationModule, buildLocationClient());
  }

  private PreferencesLocationKeeper buildLocationClient() {
      return injectLocationClient(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
  }

  /**
   * Called by injectFcmTokenManager, injectHeaders and injectEvents, so one presenter injection
   * builds three LocationServiceImpl objects, each with its own LocationKeeper.
   */
  private LocationService buildLocationService() {
      return LocationServiceProviderFactory.provideLocationService(locationServiceModule, buildLocationManager());
  }

  private LocationServiceImpl buildLocationManager() {
      return injectLocationService(LocationServiceImplProviderFactory.provideLocationServiceImpl());
  }

  /**
   * Passes a new AndroidLogger to the config provider on each call; the result is the Logger for
   * ApiClient, LocationServiceImpl, FcmTokenManager and DefaultAuthRepository.
   */
  private Logger buildClock() {
      return ConfigFactory.provideConfig(networkModule, new AndroidLogger());
  }

  /**
   * Produces the String that the token manager receives as its device id.
   */
  private String buildNotificationChannel() {
      return FcmTokenProvider.provideAppKey(fcmModule, AppContextFactory.provideContext(application));
  }

  /**
   * Builds the UserService on its own ApiClient; only DefaultAuthRepository receives it.
   */
  private UserService buildErrorMapper() {
      return UserServiceFactory.provideUserService(requestModule, onPause());
  }

  /**
   * Fully qualified androidx NotificationManagerCompat, built from contextModule and the context;
   * only injectStorage uses it.
   */
  private androidx.core.app.NotificationManagerCompat buildNotificationManager() {
      return NotificationManagerProvider.proxyCreateNotificationManager(contextModule, AppContextFactory.provideContext(application));
  }

  /**
   * Builds the DeviceService on its own ApiClient; the token manager receives it as its api.
   */
  private DeviceService buildUploader() {
      return FcmClientFactory.provide(messagingModule, onPause());
  }

  /**
   * Builds the NotificationManager2 that injectOwnerFragment sets as componentProxy. The fully
   * qualified SessionProvider here is the one in app.di.providers, not the imported app.di.session
   * one.
   */
  private NotificationManager2 buildPreferences() {
      return app.di.providers.SessionProvider.proxyGetHandler(contextModule, buildStorageSettings());
  }

  /**
   * Creates the MessageNotifier with newInstance, then injectStorage gives it data, a notification
   * manager and the context.
   */
  private MessageNotifier buildStorageSettings() {
      return injectStorage(MessageNotifierFactory.newInstance());
  }

  /**
   * Wraps an UnsentMessageStoreImpl, whose only injected dependency is the context, through
   * imageModule.
   */
  private UnsentMessageStore buildLoggerHandler() {
      return ContextProvider.provideContext(imageModule, buildLogger());
  }

  private UnsentMessageStoreImpl buildLogger() {
      return injectLogger(ContextFactory.createContextHelper());
  }

  /**
   * Fills configProvider and groupsService on a presenter the caller already created; this call
   * builds the whole auth and location graph.
   */
  @Override
  public void injectPresenter(AddedUsersPresenter operator) {
    injectScreenMembers(operator);
  }

  /**
   * Fills the component's provider and componentProxy fields. This path builds only the
   * notification chain and none of the auth or location objects.
   */
  @Override
  public void injectParent(GroupOwnerLifecycleComponent operator) {
    injectOwnerFragment(operator);
  }

  private UnsentMessageStoreImpl injectLogger(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(application));
    return instance;
  }

  /**
   * configProvider is set first, so if any provider in the long groupsService chain throws, the
   * presenter is left with configProvider set but groupsService unset.
   */
  private AddedUsersPresenter injectScreenMembers(AddedUsersPresenter instance) {
    ScreenMembersInjector.injectAppComponent(instance, SessionProvider.provideSession(appModule));
    ScreenMembersInjector.injectCallbacks(instance,
        buildCallbackProvider());
    return instance;
  }

  private PreferencesLocationKeeper injectLocationClient(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(application));
    return instance;
  }

  /**
   * Each call builds a new LocationKeeper and Logger for this instance. The prefs come from the
   * same appModule session provider as the presenter's configProvider.
   */
  private LocationServiceImpl injectLocationService(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, buildLocationSender());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(application));
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(appModule));
    LocationServiceImplMembersInjector.injectLog(instance,buildClock());
    return instance;
  }

  /**
   * The presenter is read from the screen holder at each call and checked for null in
   * OwnerPresenterFactory. A holder that returns null throws NullPointerException before
   * componentProxy is set.
   */
  private GroupOwnerLifecycleComponent injectOwnerFragment(GroupOwnerLifecycleComponent instance) {
    OwnerMembersInjector.injectPresenter(instance,
        OwnerPresenterFactory.providePresenter(screen));
    OwnerMembersInjector.injectSettings(instance, buildPreferences());
    return instance;
  }

  /**
   * Gives the token manager five dependencies: an api on its own ApiClient, a separate
   * LocationService, an instance id from messagingModule, a Logger, and the app key string as its
   * device id.
   */
  private FcmTokenManager injectFcmTokenManager(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, buildUploader());
    TokenMembersInjector.injectLocationService(instance, buildLocationService());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(messagingModule));
    TokenMembersInjector.injectLog(instance, buildClock());
    TokenMembersInjector.injectDeviceId(instance, buildNotificationChannel());
    return instance;
  }

  /**
   * Runs once per onStop. One DefaultAuthRepository costs three ApiClients: one each for the user
   * and auth services, plus one through the token manager behind buildMessagingSender.
   */
  private DefaultAuthRepository injectHeaders(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, buildLoggerHandler());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, buildMessagingSender());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, buildDeviceInfo());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, buildErrorMapper());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, onResume());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, buildLocationService());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(requestModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, buildClock());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(storageModule));
    return instance;
  }

  /**
   * The callback is the AuthRepository from onStart, so building groupsService also builds the
   * whole auth repository graph.
   */
  private GroupServiceImpl injectEvents(GroupServiceImpl instance) {
    LocationStateInjector.injectCallback(instance, onStart());
    LocationStateInjector.injectLocationManager(instance,  buildLocationService());
    LocationStateInjector.injectGson(instance,GsonFactory.provideGson(storageModule));
    LocationStateInjector.injectLocationConfig(instance,buildSessionProvider());
    return instance;
  }

  /**
   * The message data comes from contextModule; the notification manager and context are fetched
   * anew for this call.
   */
  private MessageNotifier injectStorage(MessageNotifier instance) {
    MessageNotifierInjector.setData(instance, NotificationCountsProvider.proxyGetData(contextModule));
    MessageNotifierInjector.setNotificationManager(instance, buildNotificationManager());
    MessageNotifierInjector.setContext(instance, AppContextFactory.provideContext(application));
    return instance;
  }

  /**
   * Holds the modules for one component. Its fields mirror the component's, and those without a
   * setter are filled in only by build.
   */
  public static final class Builder {
    private NotificationModule contextModule;

    private ContextHolder application;

    private GroupViewInfoProviderHolder screen;

    private ConfigHolder appModule;

    private GroupModule pageModule;

    private AuthModule requestModule;

    private UnsentMessageStoreModule imageModule;

    private FcmModule messagingModule;

    private GsonProvider storageModule;

    private LocationKeeperModule locationModule;

    private LoggerFactory networkModule;

    private CredentialsProvider analyticsModule;

    private ProviderBindingModule locationServiceModule;

    private AppKeyResolver fcmModule;

    private Builder() {
    }

    /**
     * Stores the NotificationModule in contextModule, which build requires; a null argument throws
     * NullPointerException here rather than at build.
     */
    public DaggerScreenComponent.Builder setAppModule(NotificationModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Required; every context lookup in the component reads this holder.
     */
    public DaggerScreenComponent.Builder setApplication(ContextHolder application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    // Module is not used by this component; it is only checked for null.
    @Deprecated
    public DaggerScreenComponent.Builder setFcmModuleDeprecated(
        EventBusHolder fcmModule) {
      Preconditions.checkNotNull(fcmModule);
      return this;
    }

    /**
     * Required; the holder's provider is read at each injectParent call, not at build time.
     */
    public DaggerScreenComponent.Builder setScreen(GroupViewInfoProviderHolder screen) {
      this.screen = Preconditions.checkNotNull(screen);
      return this;
    }

    /**
     * Optional; when it is not set, build creates a new GroupModule.
     */
    public DaggerScreenComponent.Builder setPageModule(GroupModule pageModule) {
      this.pageModule = Preconditions.checkNotNull(pageModule);
      return this;
    }

    // Module is not used by this component; it is only checked for null.
    @Deprecated
    public DaggerScreenComponent.Builder setLocationDeprecated(
        EventBusProvider locationModule) {
      Preconditions.checkNotNull(locationModule);
      return this;
    }

    /**
     * Stores the ConfigHolder in appModule, which build requires.
     */
    public DaggerScreenComponent.Builder setAppComponent(ConfigHolder appComponent) {
      this.appModule = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Required by build; null throws NullPointerException here.
     */
    public DaggerScreenComponent.Builder setRequestModule(AuthModule requestModule) {
      this.requestModule = Preconditions.checkNotNull(requestModule);
      return this;
    }

    /**
     * Any of contextModule, application, screen, appModule or requestModule left unset makes
     * checkBuilderRequirement throw IllegalStateException. Defaults are written back to the
     * builder, so a second build reuses the same module objects.
     */
    public AddedUsersRouter build() {
      Preconditions.checkBuilderRequirement(contextModule, NotificationModule.class);
      Preconditions.checkBuilderRequirement(application, ContextHolder.class);
      Preconditions.checkBuilderRequirement(screen, GroupViewInfoProviderHolder.class);
      // Example: a builder given only the five required values gets a new GroupModule,
      // ProviderBindingModule, LocationKeeperModule, LoggerFactory, UnsentMessageStoreModule,
      // FcmModule, CredentialsProvider, GsonProvider and AppKeyResolver in this method.
      if (pageModule == null) {
        this.pageModule = new GroupModule();
      }
      if (locationServiceModule == null) {
        this.locationServiceModule = new ProviderBindingModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationKeeperModule();
      }
      if (networkModule == null) {
        this.networkModule = new LoggerFactory();
      }
      // The checks are interleaved with the defaults, so a missing appModule is reported only
      // after the first four defaults have already been stored on the builder.
      Preconditions.checkBuilderRequirement(appModule, ConfigHolder.class);
      Preconditions.checkBuilderRequirement(requestModule, AuthModule.class);
      if (imageModule == null) {
        this.imageModule = new UnsentMessageStoreModule();
      }
      if (messagingModule == null) {
        this.messagingModule = new FcmModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new CredentialsProvider();
      }
      if (storageModule == null) {
        this.storageModule = new GsonProvider();
      }
      if (fcmModule == null) {
        this.fcmModule = new AppKeyResolver();
      }
      // Arguments follow the constructor's parameter order, which differs from the order the
      // fields are declared in.
      return new DaggerScreenComponent(contextModule, application, screen, pageModule, locationServiceModule, locationModule, networkModule, appModule, requestModule, imageModule, messagingModule, analyticsModule, storageModule, fcmModule);
    }
  }
}
