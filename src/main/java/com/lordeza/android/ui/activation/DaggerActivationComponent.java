/*
 * Builds the dependency graph behind ConfirmationNeedsPresenter and writes the results into it.
 * The builder collects three caller-supplied modules, default-constructs the other ten, and hands
 * all thirteen to the private constructor. inject then runs injectActivation, which starts chains
 * of create methods. Each create method constructs a new object, fills its fields through the
 * matching inject helper, and often wraps it through a module. No created object is stored, so
 * every inject call and every dependent inside one call gets its own instance. The only state the
 * component keeps is its final module fields.
 */
package com.lordeza.android.ui.activation;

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
import app.auth2.DefaultAuthRepository;
import app.auth2.DefaultAuthRepositoryFactory;
import app.auth2.AuthUserChangeProvider;
import app.auth2.DefaultAuthRepositoryMembersInjector;
import app.auth2.UserServiceFactory;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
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
 * Apart from the modules it keeps nothing, so one component can inject any number of presenters,
 * and each presenter gets its own repository and logger.
 */
public final class DaggerActivationComponent implements ConfirmationNeedsInjector {
  private final LoggerFactory configModule;

  /**
   * Required module and the only source of the Android Context. Every step that needs a Context
   * fetches it again through AppContextFactory.provideContext.
   */
  private final ContextHolder appComponent;

  private final ProviderBindingModule locationServiceModule;

  /**
   * Required module that supplies the AuthService, the AuthRepository wrapper, the UserService
   * given to DefaultAuthRepository, and the auth-user-change value.
   */
  private final AuthModule retrofitModule;

  private final FcmModule messagingModule;

  private final LocationKeeperModule locationModule;

  private final AppKeyResolver fcmModule;

  /**
   * Default module behind both the UserService handed to UserRepositoryImpl and the UserRepository
   * wrapper the presenter receives.
   */
  private final UserModule apiModule;

  private final GsonProvider networkModule;

  private final UnsentMessageStoreModule loggingModule;

  private final CredentialsProvider storageModule;

  /**
   * Required module, read only in injectLocationHandlerFields, where SessionProvider turns it into
   * each LocationServiceImpl's prefs.
   */
  private final ConfigHolder dataModule;

  private final UserStorageModule sessionModule;

  public static ActivationComponentBuilder builder() {
    return new ActivationComponentBuilder();
  }

  /**
   * Constructs a new ApiClient on every call, each with its own Logger and CredentialsStore. One
   * inject builds four of them: one for the push handler, one for each of the two UserService
   * variants and one for the AuthService.
   */
  private ApiClient createApiClient() {
    return new ApiClient(GsonFactory.provideGson(networkModule), AppContextFactory.provideContext(appComponent),
        createImageLoader(), createDatabase());
  }

  /**
   * Produces the AuthService that injectMessageFields hands to DefaultAuthRepository, built over
   * its own ApiClient.
   */
  private AuthService createTaskScheduler() {
    return AuthServiceFactory.provideAuthService(retrofitModule, createApiClient());
  }

  /**
   * The auth module wraps the DefaultAuthRepository from createPreferences. This is the costliest
   * create call, since it pulls in three ApiClients and two LocationServiceImpls.
   */
  private AuthRepository createAuthRepository() {
    return AuthRepositoryFactory.provideAuthRepository(retrofitModule, createPreferences());
  }

  /**
   * Creates a bare DefaultAuthRepository and fills all nine of its fields before returning it.
   */
  private DefaultAuthRepository createPreferences() {
    return injectMessageFields(DefaultAuthRepositoryFactory.create());
  }

  /**
   * Builds a CredentialsStore from the storage module and Context. It runs once inside each
   * ApiClient and once more for DefaultAuthRepository, so one inject builds five stores.
   */
  private CredentialsStore createDatabase() {
    return StorageProvider.provideStorage(storageModule, AppContextFactory.provideContext(appComponent));
  }

  /**
   * The FCM module wraps the FcmTokenManager built below into the FcmTokenSource that
   * DefaultAuthRepository receives.
   */
  private FcmTokenSource createMessagingService() {
    return TokenProviderFactory.provideFcmService(messagingModule, createMessagingReceiver());
  }

  /**
   * TokenFactory supplies an empty FcmTokenManager, and injectLocationHandler then sets its five
   * fields, including its own ApiClient and LocationService.
   */
  private FcmTokenManager createMessagingReceiver() {
    return injectLocationHandler(TokenFactory.provide());
  }

  /**
   * Wraps the Context-filled PreferencesLocationKeeper into the LocationKeeper that a
   * LocationServiceImpl uses as its location provider.
   */
  private LocationKeeper createLocationService() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationModule, createLocationReceiver());
  }

  private PreferencesLocationKeeper createLocationReceiver() {
    PreferencesLocationKeeper keeper = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    // The helper's return value is ignored because it fills the keeper in place, so returning the
    // local variable gives the same object.
    injectContext(keeper);
    return keeper;
  }

  /**
   * Called three times per inject: by the token manager, the auth repository and the user
   * repository. Each call builds a separate LocationServiceImpl with its own keeper and logger.
   */
  private LocationService createLocationTracker() {
    return LocationServiceProviderFactory.provideLocationService(locationServiceModule, createLocationProvider());
  }

  private LocationServiceImpl createLocationProvider() {
    return injectLocationHandlerFields(LocationServiceImplProviderFactory.provideLocationServiceImpl());
  }

  /**
   * Constructs a new AndroidLogger on every call and passes it through the config module. One
   * inject makes eleven such calls.
   */
  private Logger createImageLoader() {
    return ConfigFactory.provideConfig(configModule, new AndroidLogger());
  }

  /**
   * Derives a string from the Context through the FCM key resolver. The result becomes the token
   * manager's device id.
   */
  private String createSenderId() {
    return FcmTokenProvider.provideAppKey(fcmModule, AppContextFactory.provideContext(appComponent));
  }

  /**
   * This UserService comes from the auth module and goes to DefaultAuthRepository.
   * createUserService's variant comes from UserModule and goes to UserRepositoryImpl, so swapping
   * their callers changes which module configures each.
   */
  private UserService createMessageService() {
    return UserServiceFactory.provideUserService(retrofitModule, createApiClient());
  }

  private UserService createUserService() {
    return MessageServiceProvider.provideService(apiModule, createApiClient());
  }

  /**
   * DeviceService built by the FCM module over its own ApiClient, and injected as the token
   * manager's api.
   */
  private DeviceService createPushHandler() {
    return FcmClientFactory.provide(messagingModule, createApiClient());
  }

  /**
   * Wraps the Context-filled UnsentMessageStoreImpl into the UnsentMessageStore given to
   * DefaultAuthRepository.
   */
  private UnsentMessageStore createEventBus() {
    return ContextProvider.provideContext(loggingModule, createEventBusConfig());
  }

  private UnsentMessageStoreImpl createEventBusConfig() {
    UnsentMessageStoreImpl store = ContextFactory.createContextHelper();
    injectContext(store);
    return store;
  }

  /**
   * Top of the graph the presenter receives: the UserModule wraps a fully filled
   * UserRepositoryImpl.
   */
  private UserRepository createSessionHandler() {
    return MessagingProvider.provideMessaging(apiModule, createSessionConfig());
  }

  private UserRepositoryImpl createSessionConfig() {
    return injectSessionFields(MessagingFactory.createMessaging());
  }

  /**
   * UserStorage for UserRepositoryImpl, backed by a Context-filled SharedPreferencesUserStorage.
   */
  private UserStorage createSessionRepository() {
    return SessionHolderProvider.provideSessionHolder(sessionModule, createSessionState());
  }

  private SharedPreferencesUserStorage createSessionState() {
    SharedPreferencesUserStorage storage = LocationFactory.createLocation();
    injectContext(storage);
    return storage;
  }

  /**
   * Only stores the modules; nothing is built until inject runs. All thirteen parameter types
   * differ, so a wrong argument order in build fails to compile rather than swapping modules.
   */
  private DaggerActivationComponent(UserModule apiModuleParam,
      UserStorageModule sessionModuleParam, ContextHolder appComponentParam,
      CredentialsProvider storageModuleParam, ProviderBindingModule locationServiceModuleParam,
      LocationKeeperModule locationModuleParam, LoggerFactory configModuleParam,
      ConfigHolder dataModuleParam, AuthModule retrofitModuleParam,
      UnsentMessageStoreModule loggingModuleParam, FcmModule messagingModuleParam,
      GsonProvider networkModuleParam, AppKeyResolver fcmModuleParam) {
    this.appComponent = appComponentParam;
    this.loggingModule = loggingModuleParam;
    this.networkModule = networkModuleParam;
    this.configModule = configModuleParam;
    this.storageModule = storageModuleParam;
    this.messagingModule = messagingModuleParam;
    this.locationModule = locationModuleParam;
    this.dataModule = dataModuleParam;
    this.locationServiceModule = locationServiceModuleParam;
    this.fcmModule = fcmModuleParam;
    this.retrofitModule = retrofitModuleParam;
    this.sessionModule = sessionModuleParam;
    this.apiModule = apiModuleParam;
  }

  /**
   * Each call builds a complete new graph: four ApiClients, three LocationServiceImpls and one
   * DefaultAuthRepository per presenter.
   */
  @Override
  public void inject(ConfirmationNeedsPresenter presenter) {
    injectActivation(presenter);
  }

  /**
   * The three injectContext overloads differ only by parameter type. Java picks one from the
   * static type, so the declared local type in each create method decides which injector runs.
   */
  private UnsentMessageStoreImpl injectContext(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  private PreferencesLocationKeeper injectContext(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * Fills the four fields of a new LocationServiceImpl. Its prefs come from the required config
   * holder through SessionProvider.
   */
  private LocationServiceImpl injectLocationHandlerFields(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, createLocationService());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(dataModule));
    LocationServiceImplMembersInjector.injectLog(instance, createImageLoader());
    return instance;
  }

  /**
   * Fills the token manager's five fields. Its LocationService is built separately from the ones
   * DefaultAuthRepository and UserRepositoryImpl receive.
   */
  private FcmTokenManager injectLocationHandler(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, createPushHandler());
    TokenMembersInjector.injectLocationService(instance, createLocationTracker());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(messagingModule));
    TokenMembersInjector.injectLog(instance, createImageLoader());
    TokenMembersInjector.injectDeviceId(instance, createSenderId());
    return instance;
  }

  /**
   * Fills all nine DefaultAuthRepository fields. The auth-user-change value and Gson come straight
   * from module providers, and every other value is built fresh by a create method.
   */
  private DefaultAuthRepository injectMessageFields(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, createEventBus());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, createMessagingService());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, createDatabase());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, createMessageService());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, createTaskScheduler());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, createLocationTracker());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(retrofitModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, createImageLoader());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(networkModule));
    return instance;
  }

  private SharedPreferencesUserStorage injectContext(SharedPreferencesUserStorage instance) {
    LocationInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * Fills UserRepositoryImpl. Its first step, createAuthRepository, builds the whole auth subtree
   * and so dominates the cost of each inject.
   */
  private UserRepositoryImpl injectSessionFields(UserRepositoryImpl instance) {
    MessagingInjector.injectAnalytics(instance, createAuthRepository());
    MessagingInjector.injectLocation(instance, createLocationTracker());
    MessagingInjector.injectSession(instance, createSessionRepository());
    MessagingInjector.injectGson(instance, GsonFactory.provideGson(networkModule));
    MessagingInjector.injectLogger(instance, createImageLoader());
    MessagingInjector.injectService(instance, createUserService());
    return instance;
  }

  /**
   * Writes the presenter's two fields: the UserRepository into mUserService and a Logger into
   * sessionStore.
   */
  private ConfirmationNeedsPresenter injectActivation(ConfirmationNeedsPresenter instance) {
    ActivationMembersInjector.injectUserService(instance, createSessionHandler());
    ActivationMembersInjector.injectSessionStore(instance, createImageLoader());
    return instance;
  }

  /**
   * Collects modules before build. Only three of them have setters; the other ten fields stay null
   * until build fills them with defaults.
   */
  public static final class ActivationComponentBuilder {
    private LoggerFactory configModule;

    private ContextHolder appComponent;

    private ProviderBindingModule locationServiceModule;

    private AuthModule retrofitModule;

    private FcmModule messagingModule;

    private LocationKeeperModule locationModule;

    private AppKeyResolver fcmModule;

    private UserModule apiModule;

    private GsonProvider networkModule;

    private UnsentMessageStoreModule loggingModule;

    private CredentialsProvider storageModule;

    private ConfigHolder dataModule;

    private UserStorageModule sessionModule;

    public ActivationComponentBuilder setContextHolder(
        ContextHolder appComponentParam) {
      // checkNotNull rejects null at once, so a field that is still null at build time means this
      // setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    private ActivationComponentBuilder() {
    }

    public ActivationComponentBuilder setConfigHolder(ConfigHolder dataModuleParam) {
      this.dataModule = Preconditions.checkNotNull(dataModuleParam);
      return this;
    }

    public ActivationComponentBuilder setAuthModule(
        AuthModule retrofitModuleParam) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModuleParam);
      return this;
    }

    /**
     * Fills in the missing defaults, then checks the three required modules and throws
     * IllegalStateException for any that was never set. The defaults are stored in the builder's
     * own fields, so a second build on the same builder reuses those module instances.
     */
    public ConfirmationNeedsInjector build() {
      if (apiModule == null) {
        this.apiModule = new UserModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new UserStorageModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, ContextHolder.class);
      if (storageModule == null) {
        this.storageModule = new CredentialsProvider();
      }
      if (locationServiceModule == null) {
        this.locationServiceModule = new ProviderBindingModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationKeeperModule();
      }
      if (configModule == null) {
        this.configModule = new LoggerFactory();
      }
      Preconditions.checkBuilderRequirement(dataModule, ConfigHolder.class);
      Preconditions.checkBuilderRequirement(retrofitModule, AuthModule.class);
      if (loggingModule == null) {
        this.loggingModule = new UnsentMessageStoreModule();
      }
      if (messagingModule == null) {
        this.messagingModule = new FcmModule();
      }
      if (networkModule == null) {
        this.networkModule = new GsonProvider();
      }
      if (fcmModule == null) {
        this.fcmModule = new AppKeyResolver();
      }
      // Arguments follow the constructor's parameter order, not the order in which the fields are
      // declared.
      return new DaggerActivationComponent(apiModule, sessionModule, appComponent, storageModule, locationServiceModule, locationModule, configModule, dataModule, retrofitModule, loggingModule, messagingModule, networkModule, fcmModule);
    }
  }
}
