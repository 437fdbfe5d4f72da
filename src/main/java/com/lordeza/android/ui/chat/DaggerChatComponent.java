/*
 * Builds the graph behind MessageWithAttachmentPresenter: a message repository, a user repository
 * and a logger, written into the presenter when onPresenterReady runs. The builder takes three
 * required modules, default-constructs eleven more, and all of them are kept as final fields. Each
 * of the two repositories gets its own auth repository subtree. Injecting one presenter therefore
 * constructs two DefaultAuthRepository objects, eight ApiClients and six LocationServiceImpls.
 * Below the auth repository the methods match those of DaggerActivationComponent.
 */
package com.lordeza.android.ui.chat;

import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.MessageService;
import app.api.UserService;
import app.json.GsonFactory;
import app.json.GsonProvider;
import app.auth2.AuthUserChangeProvider;
import app.auth2.AuthModule;
import app.auth2.AuthRepository;
import app.auth2.AuthRepositoryFactory;
import app.auth2.AuthServiceFactory;
import app.auth2.DefaultAuthRepository;
import app.auth2.DefaultAuthRepositoryFactory;
import app.auth2.DefaultAuthRepositoryMembersInjector;
import app.auth2.UserServiceFactory;
import app.di.session2.ClientProvider;
import app.di.session2.MessageRepository;
import app.di.session2.MessageRepositoryImpl;
import app.di.session2.SessionProvider;
import app.di.session2.RepositoryModule;
import app.di.session2.SessionFactory;
import app.di.session2.SessionInjector;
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
 * Object graph for MessageWithAttachmentPresenter, passed in through onPresenterReady. Nothing is cached, so each
 * create call builds a new subtree and consumers never share instances.
 */
public final class DaggerChatComponent implements PresenterReadyListener {
  private final LoggerFactory configModule;

  private final ContextHolder appComponent;

  /**
   * Default module that wraps each LocationServiceImpl into the LocationService its consumers
   * receive.
   */
  private final ProviderBindingModule locationServiceModule;

  /**
   * Required module that supplies the AuthService, the AuthRepository wrapper, the UserService
   * given to DefaultAuthRepository, and the auth-user-change value.
   */
  private final AuthModule retrofitModule;

  private final FcmModule messagingModule;

  private final LocationKeeperModule locationModule;

  private final AppKeyResolver fcmModule;

  private final UserModule apiModule;

  /**
   * Default module behind both the MessageService, built through ClientProvider, and the
   * MessageRepository wrapper the presenter receives.
   */
  private final RepositoryModule repositoryModule;

  private final GsonProvider networkModule;

  private final UnsentMessageStoreModule loggingModule;

  private final CredentialsProvider storageModule;

  /**
   * Required module whose only reader is injectLocationHandlerFields, which uses it for
   * LocationServiceImpl prefs.
   */
  private final ConfigHolder dataModule;

  /**
   * Default module that wraps SharedPreferencesUserStorage into the UserStorage for
   * UserRepositoryImpl.
   */
  private final UserStorageModule userStorageModule;

  public static ChatComponentBuilder builder() {
    return new ChatComponentBuilder();
  }

  /**
   * Constructs a new ApiClient on every call, with its own Logger and CredentialsStore. One
   * onPresenterReady builds eight of them, four per repository branch.
   */
  private ApiClient createApiClient() {
    return new ApiClient(GsonFactory.provideGson(networkModule), AppContextFactory.provideContext(appComponent),
        createImageLoader(), createDatabase());
  }

  /**
   * AuthService built by the auth module over a fresh ApiClient; only injectAuthFields uses it.
   */
  private AuthService createTaskScheduler() {
    return AuthServiceFactory.provideAuthService(retrofitModule, createApiClient());
  }

  /**
   * Called twice per presenter, by injectRepositoryFields and by injectSessionFields, so the
   * message and user repositories each hold a different auth repository.
   */
  private AuthRepository createAuthRepository() {
    return AuthRepositoryFactory.provideAuthRepository(retrofitModule, createPreferences());
  }

  /**
   * Creates a bare DefaultAuthRepository and fills all nine of its fields before returning it.
   */
  private DefaultAuthRepository createPreferences() {
    return injectAuthFields(DefaultAuthRepositoryFactory.create());
  }

  /**
   * Each branch builds five stores: one inside each of its four ApiClients plus one for its
   * DefaultAuthRepository, ten per presenter in all.
   */
  private CredentialsStore createDatabase() {
    return StorageProvider.provideStorage(storageModule, AppContextFactory.provideContext(appComponent));
  }

  private FcmTokenSource createMessagingService() {
    return TokenProviderFactory.provideFcmService(messagingModule, createMessagingReceiver());
  }

  /**
   * TokenFactory supplies an empty FcmTokenManager; injectLocationHandler sets its five fields,
   * including its own ApiClient and LocationService.
   */
  private FcmTokenManager createMessagingReceiver() {
    return injectLocationHandler(TokenFactory.provide());
  }

  private LocationKeeper createLocationService() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationModule, createLocationReceiver());
  }

  private PreferencesLocationKeeper createLocationReceiver() {
    PreferencesLocationKeeper keeper = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    // The return value is ignored because the helper fills the keeper in place.
    injectContext(keeper);
    return keeper;
  }

  /**
   * Six calls per presenter. Each branch calls it once for the token manager, once for
   * DefaultAuthRepository and once for its own repository, and every call builds a separate
   * LocationServiceImpl.
   */
  private LocationService createLocationTracker() {
    return LocationServiceProviderFactory.provideLocationService(locationServiceModule, createLocationProvider());
  }

  private LocationServiceImpl createLocationProvider() {
    return injectLocationHandlerFields(LocationServiceImplProviderFactory.provideLocationServiceImpl());
  }

  /**
   * Constructs a new AndroidLogger on every call. Per presenter there are twenty calls: nine for
   * the message branch, ten for the user branch and one for the presenter.
   */
  private Logger createImageLoader() {
    return ConfigFactory.provideConfig(configModule, new AndroidLogger());
  }

  /**
   * MessageService built by the repository module over a fresh ApiClient, and injected as
   * MessageRepositoryImpl's client.
   */
  private MessageService createChatService() {
    return ClientProvider.provideClient(repositoryModule, createApiClient());
  }

  /**
   * This SessionProvider is the imported app.di.session2 one, unlike the fully qualified
   * app.di.session one in injectLocationHandlerFields.
   */
  private MessageRepository createChatRepository() {
    return SessionProvider.provideSession(repositoryModule, createChatState());
  }

  /**
   * Creates a bare MessageRepositoryImpl and fills its four fields.
   */
  private MessageRepositoryImpl createChatState() {
    return injectRepositoryFields(SessionFactory.createSession());
  }

  /**
   * Derives a string from the Context through the FCM key resolver; it becomes the token manager's
   * device id.
   */
  private String createSenderId() {
    return FcmTokenProvider.provideAppKey(fcmModule, AppContextFactory.provideContext(appComponent));
  }

  /**
   * This UserService comes from the auth module and goes to DefaultAuthRepository. The next
   * method's variant comes from UserModule and goes to UserRepositoryImpl.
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
   * The UserModule wraps a fully filled UserRepositoryImpl, which becomes the presenter's user
   * service.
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
    return SessionHolderProvider.provideSessionHolder(userStorageModule, createSessionState());
  }

  private SharedPreferencesUserStorage createSessionState() {
    SharedPreferencesUserStorage storage = LocationFactory.createLocation();
    injectContext(storage);
    return storage;
  }

  /**
   * Only stores the modules; nothing is built until onPresenterReady. All fourteen parameter types
   * differ, so a wrong argument order in build fails to compile.
   */
  private DaggerChatComponent(RepositoryModule repositoryModuleParam,
      ProviderBindingModule locationServiceModuleParam, LocationKeeperModule locationModuleParam,
      ContextHolder appComponentParam, LoggerFactory configModuleParam,
      ConfigHolder dataModuleParam, AuthModule retrofitModuleParam,
      UnsentMessageStoreModule loggingModuleParam, FcmModule messagingModuleParam,
      CredentialsProvider storageModuleParam, GsonProvider networkModuleParam,
      AppKeyResolver fcmModuleParam, UserModule apiModuleParam,
      UserStorageModule userStorageModuleParam) {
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
    this.repositoryModule = repositoryModuleParam;
    this.userStorageModule = userStorageModuleParam;
    this.apiModule = apiModuleParam;
  }

  /**
   * Builds a whole new graph on each call, so a second call on the same presenter replaces its
   * three fields with newly built objects.
   */
  @Override
  public void onPresenterReady(MessageWithAttachmentPresenter presenter) {
    injectPresenter(presenter);
  }

  /**
   * The three injectContext overloads are chosen by static parameter type, so each create method's
   * declared local type decides which injector runs.
   */
  private UnsentMessageStoreImpl injectContext(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  private PreferencesLocationKeeper injectContext(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  private LocationServiceImpl injectLocationHandlerFields(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, createLocationService());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    // Written fully qualified because the simple name SessionProvider refers to the imported
    // app.di.session2 class used by createChatRepository.
    LocationServiceImplMembersInjector.injectPrefs(instance, app.di.session.SessionProvider.provideSession(dataModule));
    LocationServiceImplMembersInjector.injectLog(instance, createImageLoader());
    return instance;
  }

  /**
   * Fills the token manager's five fields, with a LocationService built apart from those of the
   * two repositories.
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
   * Fills all nine DefaultAuthRepository fields. Only the auth-user-change value and Gson come
   * straight from module providers; the rest are built fresh.
   */
  private DefaultAuthRepository injectAuthFields(DefaultAuthRepository instance) {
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

  /**
   * Fills MessageRepositoryImpl's four fields; unlike UserRepositoryImpl it receives no logger.
   * Its auth repository is built independently of the one in the user branch.
   */
  private MessageRepositoryImpl injectRepositoryFields(MessageRepositoryImpl instance) {
    SessionInjector.injectAnalytics(instance, createAuthRepository());
    SessionInjector.injectLocation(instance, createLocationTracker());
    SessionInjector.injectClient(instance, createChatService());
    SessionInjector.injectGson(instance, GsonFactory.provideGson(networkModule));
    return instance;
  }

  private SharedPreferencesUserStorage injectContext(SharedPreferencesUserStorage instance) {
    LocationInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * Fills UserRepositoryImpl. Its first step rebuilds the whole auth subtree: three ApiClients and
   * two LocationServiceImpls.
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
   * Each create runs to completion before the next starts, so the message branch is fully built
   * before the user branch.
   */
  private MessageWithAttachmentPresenter injectPresenter(MessageWithAttachmentPresenter instance) {
    ChatMessageMembersInjector.injectMessagesService(instance, createChatRepository());
    ChatMessageMembersInjector.injectUserService(instance, createSessionHandler());
    ChatMessageMembersInjector.injectLogger(instance, createImageLoader());
    return instance;
  }

  /**
   * Collects modules before build. Only three of them have setters; the other eleven fields stay
   * null until build fills them with defaults.
   */
  public static final class ChatComponentBuilder {
    private LoggerFactory configModule;

    private ContextHolder appComponent;

    private ProviderBindingModule locationServiceModule;

    private AuthModule retrofitModule;

    private FcmModule messagingModule;

    private LocationKeeperModule locationModule;

    private AppKeyResolver fcmModule;

    private UserModule apiModule;

    private RepositoryModule repositoryModule;

    private GsonProvider networkModule;

    private UnsentMessageStoreModule loggingModule;

    private CredentialsProvider storageModule;

    private ConfigHolder dataModule;

    private UserStorageModule userStorageModule;

    public ChatComponentBuilder setContextHolder(
        ContextHolder appComponentParam) {
      // checkNotNull rejects null at once, so a field that is still null at build time means this
      // setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    private ChatComponentBuilder() {
    }

    public ChatComponentBuilder setConfigHolder(ConfigHolder dataModuleParam) {
      this.dataModule = Preconditions.checkNotNull(dataModuleParam);
      return this;
    }

    public ChatComponentBuilder setAuthModule(
        AuthModule retrofitModuleParam) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModuleParam);
      return this;
    }

    /**
     * Fills in the missing defaults, then checks the three required modules and throws
     * IllegalStateException for any that was never set. The defaults stay in the builder's fields,
     * so a second build reuses those module instances.
     */
    public PresenterReadyListener build() {
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (locationServiceModule == null) {
        this.locationServiceModule = new ProviderBindingModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationKeeperModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, ContextHolder.class);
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
      if (storageModule == null) {
        this.storageModule = new CredentialsProvider();
      }
      if (networkModule == null) {
        this.networkModule = new GsonProvider();
      }
      if (fcmModule == null) {
        this.fcmModule = new AppKeyResolver();
      }
      if (apiModule == null) {
        this.apiModule = new UserModule();
      }
      if (userStorageModule == null) {
        this.userStorageModule = new UserStorageModule();
      }
      // Arguments follow the constructor's parameter order, not the order in which the fields are
      // declared.
      return new DaggerChatComponent(repositoryModule, locationServiceModule, locationModule, appComponent, configModule, dataModule, retrofitModule, loggingModule, messagingModule, storageModule, networkModule, fcmModule, apiModule, userStorageModule);
    }
  }
}
