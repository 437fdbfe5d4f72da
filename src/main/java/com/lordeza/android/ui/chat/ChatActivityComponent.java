/*
 * Builds the object graph for a ChatPresenter and hands it eleven dependencies in inject. Each
 * dependency comes from a private create method that calls a static factory with one held module
 * and, where needed, the results of other create methods. Concrete classes such as
 * DefaultAuthRepository or LocationServiceImpl are created empty, then filled by a matching
 * inject*Fields method before being passed on. The component keeps no instances between calls, so
 * every create call and every inject builds a fresh tree of objects. Modules come from the nested
 * builder, which supplies defaults for optional ones and throws when a required one is missing.
 */
package com.lordeza.android.ui.chat;

import androidx.core.app.NotificationManagerCompat;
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
import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.MessageService;
import app.api.SearchService;
import app.api.SubjectService;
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
import app.clock.AuthProvider;
import app.clock.Clock;
import app.clock.ClockProvider;
import app.clock.SystemClock;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.di.session2.ClientProvider;
import app.di.session2.MessageRepository;
import app.di.session2.MessageRepositoryImpl;
import app.di.session2.RepositoryModule;
import app.di.session2.SessionInjector;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
import app.di.session.ConfigHolder;
import app.di.account.AccountFactory;
import app.di.account.AccountInjector;
import app.di.account.AccountProvider;
import app.di.account.AccountRepositoryProvider;
import app.di.account.AccountStoreProvider;
import app.di.account.SubjectModule;
import app.di.account.SubjectRepository;
import app.di.account.SubjectRepositoryImpl;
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
import app.di.providers.MessageNotifier;
import app.di.providers.MessageNotifierFactory;
import app.di.providers.MessageNotifierInjector;
import app.di.providers.NotificationManager2;
import app.di.providers.NotificationManagerProvider;
import app.di.providers.NotificationModule;
import app.di.providers.NotificationCountsProvider;

/**
 * <p>Component that injects the dependencies of a {@link ChatPresenter}.</p>
 *
 * @see ChatActivityComponentBuilder
 */
public final class ChatActivityComponent implements ChatComponent2 {
  /**
   * Source of the application Context, passed to AppContextFactory wherever a Context is needed.
   * The builder rejects a component without it.
   */
  private final ContextHolder appComponent;

  /**
   * Read through app.di.session.SessionProvider.provideSession, both for the presenter's config
   * provider and for LocationServiceImpl's prefs. Required by build.
   */
  private final ConfigHolder settingsModule;

  /**
   * Feeds the auth and user service factories, the AuthRepository wrapper and
   * AuthUserChangeProvider. Required by build.
   */
  private final AuthModule accountModule;

  /**
   * Passed to GsonFactory.provideGson for every Gson in the graph, including the one inside each
   * ApiClient. The builder has no setter for it, so it is always the default instance.
   */
  private final GsonProvider storageModule;

  private final UnsentMessageStoreModule messageModule;

  /**
   * Combined with a new AndroidLogger by ConfigFactory on every createCacheProvider call. It is
   * always default-constructed.
   */
  private final LoggerFactory cacheModule;

  private final SubjectModule mediaModule;

  /**
   * Wraps each LocationServiceImpl into the LocationService interface. No setter exists, so build
   * always creates it.
   */
  private final ProviderBindingModule locationServiceModule;

  private final LocationKeeperModule locationModule;

  private final UserModule networkModule;

  private final UserStorageModule notificationsModule;

  private final CredentialsProvider dbModule;

  private final FcmModule fcmModule;

  private final AppKeyResolver fcmRegistrationModule;

  /**
   * Wraps both the MessageService client and the MessageRepositoryImpl. It is always
   * default-constructed.
   */
  private final RepositoryModule presenceModule;

  private final ClockProvider eventModule;

  /**
   * Only source of the presenter's view info provider, through ChatTextHolderFactory. Required by
   * build.
   */
  private final TextHolderWrapper hostModule;

  /**
   * Supplies the notification counts data, the NotificationManagerCompat and the
   * NotificationManager2 given to the presenter. Required by build.
   */
  private final NotificationModule navigationModule;

  /**
   * Supplies the presenter's event bus through EventBusFactory. Required by build.
   */
  private final EventBusHolder fcmSetupModule;

  /**
   * Private, so instances come only from the builder, which guarantees every argument is non-null.
   * It only stores the modules and builds no dependency up front.
   */
  private ChatActivityComponent(UnsentMessageStoreModule messageModule,
      ContextHolder appComponent, SubjectModule mediaModule,
      ProviderBindingModule locationServiceModule, LocationKeeperModule locationModule,
      LoggerFactory cacheModule, ConfigHolder settingsModule, UserModule networkModule,
      UserStorageModule notificationsModule, CredentialsProvider dbModule, AuthModule accountModule,
      FcmModule fcmModule, GsonProvider storageModule, AppKeyResolver fcmRegistrationModule,
      RepositoryModule presenceModule, ClockProvider eventModule, TextHolderWrapper hostModule,
      NotificationModule navigationModule, EventBusHolder fcmSetupModule) {
    this.appComponent = appComponent;
    this.messageModule = messageModule;
    this.storageModule = storageModule;
    this.cacheModule = cacheModule;
    this.dbModule = dbModule;
    this.fcmModule = fcmModule;
    this.locationModule = locationModule;
    this.settingsModule = settingsModule;
    this.locationServiceModule = locationServiceModule;
    this.fcmRegistrationModule = fcmRegistrationModule;
    this.accountModule = accountModule;
    this.notificationsModule = notificationsModule;
    this.networkModule = networkModule;
    this.mediaModule = mediaModule;
    this.presenceModule = presenceModule;
    this.hostModule = hostModule;
    this.eventModule = eventModule;
    this.fcmSetupModule = fcmSetupModule;
    this.navigationModule = navigationModule;
  }

  /**
   * Each call returns a new, empty builder. Builders share no state.
   */
  public static ChatActivityComponentBuilder builder() {
    return new ChatActivityComponentBuilder();
  }

  /**
   * Builds a new ApiClient from a Gson, the app Context, a fresh logger and a fresh
   * CredentialsStore. Every service factory here (auth, user, messages, search, subject and
   * device) calls it, so each service gets its own ApiClient.
   */
  private ApiClient createStorageProvider() {
    return new ApiClient(GsonFactory.provideGson(storageModule), AppContextFactory.provideContext(appComponent), createCacheProvider(), createDbProvider());
  }

  private AuthService createMediaHandler() {
    return AuthServiceFactory.provideAuthService(accountModule, createStorageProvider());
  }

  /**
   * createEventBuilder makes a new DefaultAuthRepository on each call. One inject therefore runs
   * DefaultAuthRepositoryFactory.create four times: through injectNetworkFields, directly for the
   * presenter's auth service, through injectMediaFields and through injectPresenceFields.
   */
  private AuthRepository createMediaBuilder() {
    return AuthRepositoryFactory.provideAuthRepository(accountModule, createEventBuilder());
  }

  private DefaultAuthRepository createEventBuilder() {
    return injectAccountFields(DefaultAuthRepositoryFactory.create());
  }

  /**
   * Each call gives a separate CredentialsStore. ApiClient and DefaultAuthRepository therefore
   * each hold their own store.
   */
  private CredentialsStore createDbProvider() {
    return StorageProvider.provideStorage(dbModule, AppContextFactory.provideContext(appComponent));
  }

  /**
   * The presenter's date-time service: a new SystemClock passed through AuthProvider with
   * eventModule.
   */
  private Clock createSettingsProvider() {
    return AuthProvider.provideAuth(eventModule, new SystemClock());
  }

  /**
   * Token source for DefaultAuthRepository, built on an FcmTokenManager that createFcmBuilder
   * fills first.
   */
  private FcmTokenSource createFcmHandler() {
    return TokenProviderFactory.provideFcmService(fcmModule, createFcmBuilder());
  }

  private FcmTokenManager createFcmBuilder() {
    return injectFcmFields(TokenFactory.provide());
  }

  /**
   * Used only by LocationServiceImpl. Each location service gets its own
   * PreferencesLocationKeeper.
   */
  private LocationKeeper createLocationHandler() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationModule, createLocationBuilder());
  }

  private PreferencesLocationKeeper createLocationBuilder() {
    return injectLocationKeeperFields(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
  }

  /**
   * Called from five inject methods: network, account, fcm, presence and media. Each call builds a
   * new LocationServiceImpl with its own keeper and logger.
   */
  private LocationService createLocationServiceHandler() {
    return LocationServiceProviderFactory.provideLocationService(locationServiceModule, createLocationServiceBuilder());
  }

  private LocationServiceImpl createLocationServiceBuilder() {
    return injectLocationServiceFields(LocationServiceImplProviderFactory.provideLocationServiceImpl());
  }

  /**
   * Builds a new AndroidLogger on every call. Each consumer receives the result of a separate
   * call.
   */
  private Logger createCacheProvider() {
    return ConfigFactory.provideConfig(cacheModule, new AndroidLogger());
  }

  /**
   * Messages client for MessageRepositoryImpl, built on its own ApiClient.
   */
  private MessageService createPresenceHandler() {
    return ClientProvider.provideClient(presenceModule, createStorageProvider());
  }

  /**
   * The presenter's messages service: a MessageRepositoryImpl filled by injectPresenceFields, then
   * passed through SessionProvider with presenceModule.
   */
  private MessageRepository createPresenceProvider() {
    return app.di.session2.SessionProvider.provideSession(presenceModule, createPresenceBuilder());
  }

  private MessageRepositoryImpl createPresenceBuilder() {
    return injectPresenceFields(app.di.session2.SessionFactory.createSession());
  }

  /**
   * Resolves a String from fcmRegistrationModule and the app Context. injectFcmFields stores it as
   * the FcmTokenManager's device id.
   */
  private String createFcmToken() {
    return FcmTokenProvider.provideAppKey(fcmRegistrationModule, AppContextFactory.provideContext(appComponent));
  }

  /**
   * UserService for DefaultAuthRepository, built from accountModule on its own ApiClient.
   */
  private UserService createAccountHandler() {
    return UserServiceFactory.provideUserService(accountModule, createStorageProvider());
  }

  /**
   * Built anew on each call. DefaultAuthRepository and the presenter therefore receive different
   * UnsentMessageStoreImpl objects.
   */
  private UnsentMessageStore createFeatureHandler() {
    return ContextProvider.provideContext(messageModule, createFeatureBuilder());
  }

  /**
   * Yields a UserService from networkModule and a new ApiClient. injectNetworkFields gives it to
   * UserRepositoryImpl; it is a separate instance from the one createAccountHandler makes.
   */
  private UserService createNotificationHandler() {
    return MessageServiceProvider.provideService(networkModule, createStorageProvider());
  }

  private UnsentMessageStoreImpl createFeatureBuilder() {
    return injectFeatureFields(ContextFactory.createContextHelper());
  }

  /**
   * NotificationManagerCompat for the app Context. Only MessageNotifier receives it.
   */
  private NotificationManagerCompat createNotificationManager() {
    return NotificationManagerProvider.proxyCreateNotificationManager(navigationModule, AppContextFactory.provideContext(appComponent));
  }

  /**
   * Search service for SubjectRepositoryImpl, made from mediaModule on a new ApiClient.
   */
  private SearchService createNetworkProvider() {
    return AccountRepositoryProvider.provideRepository(mediaModule, createStorageProvider());
  }

  /**
   * Subject service for SubjectRepositoryImpl, made from mediaModule on a new ApiClient.
   */
  private SubjectService createNetworkStatus() {
    return AccountStoreProvider.provideStore(mediaModule, createStorageProvider());
  }

  /**
   * The presenter's user service: a UserRepositoryImpl filled by injectNetworkFields, then wrapped
   * through MessagingProvider.
   */
  private UserRepository createNetworkHandler() {
    return MessagingProvider.provideMessaging(networkModule, createNetworkBuilder());
  }

  private UserRepositoryImpl createNetworkBuilder() {
    return injectNetworkFields(MessagingFactory.createMessaging());
  }

  /**
   * The presenter's subject service: a SubjectRepositoryImpl filled by injectMediaFields, wrapped
   * through mediaModule.
   */
  private SubjectRepository createMediaProvider() {
    return AccountProvider.provideAccount(mediaModule, createMediaBuilderOptions());
  }

  private SubjectRepositoryImpl createMediaBuilderOptions() {
    return injectMediaFields(AccountFactory.createAccount());
  }

  /**
   * UserStorage backed by a SharedPreferencesUserStorage. UserRepositoryImpl receives it as its
   * session.
   */
  private UserStorage createSettingsHandler() {
    return SessionHolderProvider.provideSessionHolder(notificationsModule, createSettingsBuilder());
  }

  private SharedPreferencesUserStorage createSettingsBuilder() {
    return injectSettingsFields(LocationFactory.createLocation());
  }

  /**
   * DeviceService that FcmTokenManager receives as its api.
   */
  private DeviceService createFcmProvider() {
    return FcmClientFactory.provide(fcmModule, createStorageProvider());
  }

  /**
   * NotificationManager2 for the presenter, obtained from navigationModule around a filled
   * MessageNotifier.
   */
  private NotificationManager2 createNavigationPresenter() {
    return app.di.providers.SessionProvider.proxyGetHandler(navigationModule, createNavigationBuilder());
  }

  private MessageNotifier createNavigationBuilder() {
    return injectNavigationFields(MessageNotifierFactory.newInstance());
  }

  /**
   * <p>Injects all required dependencies into the specified {@link ChatPresenter} instance.</p>
   *
   * @param instance the instance that will receive the dependencies.
   */
  @Override
  public void inject(ChatPresenter instance) {
    // Fills the given presenter in place. The instance that injectMembers returns is dropped
    // because the caller already holds it.
    injectMembers(instance);
  }

  /**
   * Gives the notifier the counts data from navigationModule, a NotificationManagerCompat and the
   * app Context.
   */
  private MessageNotifier injectNavigationFields(MessageNotifier instance) {
    MessageNotifierInjector.setData(instance, NotificationCountsProvider.proxyGetData(navigationModule));
    MessageNotifierInjector.setNotificationManager(instance, createNotificationManager());
    MessageNotifierInjector.setContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * The store's only dependency is the app Context.
   */
  private UnsentMessageStoreImpl injectFeatureFields(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * Six dependencies. The AuthRepository and LocationService here are separate graphs from the
   * ones the presenter receives directly.
   */
  private UserRepositoryImpl injectNetworkFields(UserRepositoryImpl instance) {
    MessagingInjector.injectAnalytics(instance, createMediaBuilder());
    MessagingInjector.injectLocation(instance, createLocationServiceHandler());
    MessagingInjector.injectSession(instance, createSettingsHandler());
    MessagingInjector.injectGson(instance, GsonFactory.provideGson(storageModule));
    MessagingInjector.injectLogger(instance, createCacheProvider());
    MessagingInjector.injectService(instance, createNotificationHandler());
    return instance;
  }

  private SharedPreferencesUserStorage injectSettingsFields(SharedPreferencesUserStorage instance) {
    LocationInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * Deepest chain in the graph. Each DefaultAuthRepository carries three ApiClients of its own:
   * one under the token source's DeviceService, one under createAccountHandler and one under
   * createMediaHandler. It also holds two LocationServiceImpl objects, one direct and one inside
   * FcmTokenManager.
   */
  private DefaultAuthRepository injectAccountFields(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, createFeatureHandler());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, createFcmHandler());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, createDbProvider());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, createAccountHandler());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, createMediaHandler());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, createLocationServiceHandler());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(accountModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, createCacheProvider());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(storageModule));
    return instance;
  }

  /**
   * Gives the location service a keeper, the Context, the prefs read from settingsModule and a
   * logger.
   */
  private LocationServiceImpl injectLocationServiceFields(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, createLocationHandler());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    LocationServiceImplMembersInjector.injectPrefs(instance, app.di.session.SessionProvider.provideSession(settingsModule));
    LocationServiceImplMembersInjector.injectLog(instance, createCacheProvider());
    return instance;
  }

  /**
   * The device id is a String computed here, so the manager keeps the value resolved at injection
   * time. Its DeviceService and location service are new instances.
   */
  private FcmTokenManager injectFcmFields(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, createFcmProvider());
    TokenMembersInjector.injectLocationService(instance, createLocationServiceHandler());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(instance, createCacheProvider());
    TokenMembersInjector.injectDeviceId(instance, createFcmToken());
    return instance;
  }

  private PreferencesLocationKeeper injectLocationKeeperFields(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * Filled with a new AuthRepository graph, location service, MessageService client and Gson.
   */
  private MessageRepositoryImpl injectPresenceFields(MessageRepositoryImpl instance) {
    SessionInjector.injectAnalytics(instance, createMediaBuilder());
    SessionInjector.injectLocation(instance, createLocationServiceHandler());
    SessionInjector.injectClient(instance, createPresenceHandler());
    SessionInjector.injectGson(instance, GsonFactory.provideGson(storageModule));
    return instance;
  }

  /**
   * Gets two services on separate ApiClients, plus its own AuthRepository and location service.
   */
  private SubjectRepositoryImpl injectMediaFields(SubjectRepositoryImpl instance) {
    AccountInjector.injectAnalytics(instance, createMediaBuilder());
    AccountInjector.injectLocation(instance, createLocationServiceHandler());
    AccountInjector.injectStore(instance, createNetworkStatus());
    AccountInjector.injectRepository(instance, createNetworkProvider());
    AccountInjector.injectGson(instance, GsonFactory.provideGson(storageModule));
    return instance;
  }

  /**
   * Sets eleven presenter members. For example, the user service alone runs createNetworkHandler,
   * createNetworkBuilder, injectNetworkFields, createMediaBuilder, injectAccountFields,
   * createFcmHandler, injectFcmFields and createFcmProvider before reaching createStorageProvider.
   */
  private ChatPresenter injectMembers(ChatPresenter instance) {
    ChatScreenMembersInjector.injectUserService(instance, createNetworkHandler());
    ChatScreenMembersInjector.injectAuthService(instance, createMediaBuilder());
    ChatScreenMembersInjector.injectSubjectService(instance, createMediaProvider());
    ChatScreenMembersInjector.injectMessagesService(instance, createPresenceProvider());
    ChatScreenMembersInjector.injectUnsentMessagesStore(instance, createFeatureHandler());
    ChatScreenMembersInjector.injectViewInfoProvider(instance, ChatTextHolderFactory.provideTextHolder(hostModule));
    ChatScreenMembersInjector.injectDateTimeService(instance, createSettingsProvider());
    ChatScreenMembersInjector.injectConfigProvider(instance, app.di.session.SessionProvider.provideSession(settingsModule));
    ChatScreenMembersInjector.injectEventBus(instance, EventBusFactory.provide(fcmSetupModule));
    ChatScreenMembersInjector.injectLog(instance, createCacheProvider());
    ChatScreenMembersInjector.injectNotificationManager(instance, createNavigationPresenter());
    return instance;
  }

  /**
   * <p>Component builder to fulfill all dependencies requirement to obtain a {@link ChatComponent2}.</p>
   */
  public static final class ChatActivityComponentBuilder {
    /**
     * Holds modules until build. Only six have setters (ContextHolder, ConfigHolder, AuthModule,
     * TextHolderWrapper, NotificationModule and EventBusHolder); the rest stay null until build
     * gives them defaults.
     */
    private ContextHolder appComponentHolder;

    private ConfigHolder settingsModule;

    private AuthModule accountModule;

    private GsonProvider storageModule;

    private UnsentMessageStoreModule messageModule;

    private LoggerFactory cacheModule;

    private SubjectModule mediaModule;

    private ProviderBindingModule locationServiceModule;

    private LocationKeeperModule locationModule;

    private UserModule networkModule;

    private UserStorageModule notificationsModule;

    private CredentialsProvider dbModule;

    private FcmModule fcmModule;

    private AppKeyResolver fcmRegistrationModule;

    private RepositoryModule presenceModule;

    private ClockProvider eventModule;

    private TextHolderWrapper hostModule;

    private NotificationModule navigationModule;

    private EventBusHolder fcmSetupModule;

    /**
     * Private; obtain a builder through ChatActivityComponent.builder().
     */
    private ChatActivityComponentBuilder() {
    }

    /**
     * <p>Set the current builder's module.</p>
     *
     * @param hostModule the module for configuration.
     * @return the current {@link ChatActivityComponentBuilder} to chain calls.
     */
    public ChatActivityComponentBuilder setTextHolderWrapper(TextHolderWrapper hostModule) {
      // checkNotNull throws NullPointerException on null, so a stored value is never null. A later
      // build failure therefore only means this setter was never called.
      this.hostModule = Preconditions.checkNotNull(hostModule);
      return this;
    }

    /**
     * <p>Configure the app component.</p>
     *
     * @param appComponentHolder the dependency to inject.
     * @return the current builder, to chain calls.
     */
    public ChatActivityComponentBuilder setContextHolder(ContextHolder appComponentHolder) {
      // Stored under the name appComponentHolder and later passed to the component as
      // appComponent.
      this.appComponentHolder = Preconditions.checkNotNull(appComponentHolder);
      return this;
    }

    /**
     * <p>Set the current builder's module.</p>
     *
     * @param accountModule the module for configuration.
     * @return the current {@link ChatActivityComponentBuilder} to chain calls.
     */
    public ChatActivityComponentBuilder setAuthModule(AuthModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    /**
     * <p>Set the current builder's module.</p>
     *
     * @param navigationModule the module for configuration.
     * @return the current {@link ChatActivityComponentBuilder} to chain calls.
     */
    public ChatActivityComponentBuilder setNotificationModule(NotificationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    /**
     * <p>Set the current builder's module.</p>
     *
     * @param fcmSetupModule the module for configuration.
     * @return the current {@link ChatActivityComponentBuilder} to chain calls.
     */
    public ChatActivityComponentBuilder setEventBusHolder(EventBusHolder fcmSetupModule) {
      this.fcmSetupModule = Preconditions.checkNotNull(fcmSetupModule);
      return this;
    }

    /**
     * <p>Set the current builder's module.</p>
     *
     * @param settingsModule the module for configuration.
     * @return the current {@link ChatActivityComponentBuilder} to chain calls.
     */
    public ChatActivityComponentBuilder setConfigHolder(ConfigHolder settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /**
     * <p>Build the component and set up dependencies.</p>
     */
    public ChatComponent2 build() {
      // Defaults are written back into the builder's fields. A second build on the same builder
      // reuses those module objects in the new component.
      if (messageModule == null) {
        messageModule = new UnsentMessageStoreModule();
      }
      // Throws IllegalStateException if setContextHolder was never called, before any other
      // required module is checked.
      Preconditions.checkBuilderRequirement(appComponentHolder, ContextHolder.class);
      if (mediaModule == null) {
        mediaModule = new SubjectModule();
      }
      if (locationServiceModule == null) {
        locationServiceModule = new ProviderBindingModule();
      }
      if (locationModule == null) {
        locationModule = new LocationKeeperModule();
      }
      if (cacheModule == null) {
        cacheModule = new LoggerFactory();
      }
      // Fails when setConfigHolder was not called.
      Preconditions.checkBuilderRequirement(settingsModule, ConfigHolder.class);
      if (networkModule == null) {
        networkModule = new UserModule();
      }
      if (notificationsModule == null) {
        notificationsModule = new UserStorageModule();
      }
      if (dbModule == null) {
        dbModule = new CredentialsProvider();
      }
      // Fails when setAuthModule was not called.
      Preconditions.checkBuilderRequirement(accountModule, AuthModule.class);
      if (fcmModule == null) {
        fcmModule = new FcmModule();
      }
      if (storageModule == null) {
        storageModule = new GsonProvider();
      }
      if (fcmRegistrationModule == null) {
        fcmRegistrationModule = new AppKeyResolver();
      }
      if (presenceModule == null) {
        presenceModule = new RepositoryModule();
      }
      if (eventModule == null) {
        eventModule = new ClockProvider();
      }
      // The last three checks cover the view info, notification and event bus modules. A missing
      // one stops build before any component exists.
      Preconditions.checkBuilderRequirement(hostModule, TextHolderWrapper.class);
      Preconditions.checkBuilderRequirement(navigationModule, NotificationModule.class);
      Preconditions.checkBuilderRequirement(fcmSetupModule, EventBusHolder.class);
      // Argument order follows the constructor's parameters, not the field order. Every parameter
      // has a distinct type, so a misplaced argument fails to compile.
      return new ChatActivityComponent(messageModule, appComponentHolder, mediaModule, locationServiceModule, locationModule, cacheModule, settingsModule, networkModule, notificationsModule, dbModule, accountModule, fcmModule, storageModule, fcmRegistrationModule, presenceModule, eventModule, hostModule, navigationModule, fcmSetupModule);
    }
  }
}
