/*
 * Wires the messaging service to its handler chain: inject() gives the service a
 * VersionedMessageHandler, which delegates to a TypedMessageHandler, whose dispatcher is a
 * NotificationEventHandler holding a notifier, four view-info providers and the subject, message,
 * friend and group repositories. Nothing below the service is cached: each private method creates
 * a new object, fills its members through the matching injector, and only then hands it to its
 * module's provide method. The module and holder instances fixed by the Builder are the only state
 * shared across injections, and build() fails unless all nine holders that have setters are set.
 */
package com.lordeza.android.service.fcm;

import com.lordeza.android.app.ContextHolder;
import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.service.location.LocationKeeper;
import com.lordeza.android.service.location.LocationKeeperModule;
import com.lordeza.android.service.location.LocationKeeperProviderFactory;
import com.lordeza.android.service.location.LocationService;
import com.lordeza.android.service.location.LocationServiceImpl;
import com.lordeza.android.service.location.LocationServiceImplProviderFactory;
import com.lordeza.android.service.location.LocationServiceImplMembersInjector;
import com.lordeza.android.service.location.PreferencesLocationKeeper;
import com.lordeza.android.service.location.PreferencesLocationKeeperProviderFactory;
import com.lordeza.android.service.location.PreferencesLocationKeeperMembersInjector;
import com.lordeza.android.service.location.ProviderBindingModule;
import com.lordeza.android.service.location.LocationServiceProviderFactory;
import com.lordeza.android.ui.chat.TextHolderWrapper;
import com.lordeza.android.ui.chat.ChatTextHolderFactory;
import com.lordeza.android.ui.friend.FriendsViewInfoHolder;
import com.lordeza.android.ui.friend.FriendProvidesFactory;
import com.lordeza.android.ui.group.UIGroupViewInfoHolder;
import com.lordeza.android.ui.group.GroupPresenterFactory;
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProviderHolder;
import com.lordeza.android.ui.group.user.owner.OwnerPresenterFactory;
import dagger.internal.Preconditions;
import app.di.providers.EventListener;
import app.di.providers.NotificationEventHandler;
import app.di.providers.NotificationEventHandlerFactory;
import app.di.providers.NotificationEventHandlerInjector;
import app.di.providers.NotificationListenerFactory;
import app.di.providers.EventListenerProvider;
import app.di.providers.NotificationModule;
import app.di.providers.NotificationCountsProvider;
import app.di.providers.NotificationManagerProvider;
import app.di.providers.NotificationManager2;
import app.di.providers.MessageNotifier;
import app.di.providers.MessageNotifierFactory;
import app.di.providers.MessageNotifierInjector;
import app.api.UserService;
import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.FriendService;
import app.api.FriendRequestService;
import app.api.MessageService;
import app.api.SubjectService;
import app.api.SearchService;
import app.json.GsonProvider;
import app.json.GsonFactory;
import app.auth2.AuthModule;
import app.auth2.UserServiceFactory;
import app.auth2.AuthServiceFactory;
import app.auth2.AuthRepositoryFactory;
import app.auth2.AuthUserChangeProvider;
import app.auth2.AuthRepository;
import app.auth2.DefaultAuthRepository;
import app.auth2.DefaultAuthRepositoryFactory;
import app.auth2.DefaultAuthRepositoryMembersInjector;
import app.di.session.ConfigHolder;
import app.credentials.CredentialsProvider;
import app.credentials.StorageProvider;
import app.credentials.CredentialsStore;
import app.friends.FriendModule;
import app.friends.SyncDataProvider;
import app.friends.SyncStateProvider;
import app.friends.SyncHelperProvider;
import app.friends.FriendRepository;
import app.friends.FriendRepositoryImpl;
import app.friends.SyncStateFactory;
import app.friends.SyncStateInjector;
import app.di.location.GroupModule;
import app.di.location.LocationConfigProvider;
import app.di.location.LocationStateProvider;
import app.di.location.GroupService;
import app.di.location.GroupServiceImpl;
import app.di.location.LocationStateFactory;
import app.di.location.LocationStateInjector;
import app.di.config.AndroidLogger;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.di.config.ConfigFactory;
import app.di.session2.MessageRepository;
import app.di.session2.MessageRepositoryImpl;
import app.di.session2.SessionFactory;
import app.di.session2.SessionInjector;
import app.di.session2.RepositoryModule;
import app.di.session2.ClientProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.UnsentMessageStoreModule;
import app.di.session.context.ContextProvider;
import app.di.account.SubjectModule;
import app.di.account.AccountStoreProvider;
import app.di.account.AccountRepositoryProvider;
import app.di.account.AccountProvider;
import app.di.account.SubjectRepository;
import app.di.account.SubjectRepositoryImpl;
import app.di.account.AccountFactory;
import app.di.account.AccountInjector;

public final class FcmServiceComponent2 implements ServiceInjector {
  private final NotificationModule intentNotificationModule;

  private final ContextHolder contextHolder;

  private final TextHolderWrapper thisChatModule;

  private final FriendsViewInfoHolder friendsViewInfoHolder;

  private final GroupViewInfoProviderHolder groupViewInfoProviderHolder;

  private final UIGroupViewInfoHolder iTouchEventBusHolder;

  private final UnsentMessageStoreModule unsentMessageStoreModule;

  private final GsonProvider gsonProvider;

  private final LoggerFactory loggerFactory;

  private final CredentialsProvider credentialsProvider;

  private final FcmModule fcmModule;

  private final LocationKeeperModule locationKeeperModule;

  private final ConfigHolder configHolder;

  private final ProviderBindingModule providerBindingModule;

  private final AppKeyResolver appKeyResolver;

  private final AuthModule authModule;

  private final SubjectModule creatorModule;

  private final RepositoryModule repositoryModule;

  private final FriendModule friendModule;

  private final GroupModule groupModule;

  private final EventBusHolder eventBusHolder2;

  private final NotificationListenerFactory serviceModule;

  private final MessageHandlerFactory messageHandlerFactory;

  /**
   * Only build() calls this. All 23 parameter types differ, so arguments passed in the wrong order
   * in build() fail to compile rather than swapping modules; the parameter order differs from the
   * field order, so match by type, not position.
   */
  private FcmServiceComponent2(MessageHandlerFactory messageHandlerFactory, NotificationListenerFactory serviceModule, SubjectModule creatorModule, ProviderBindingModule providerBindingModule, LocationKeeperModule locationKeeperModule, ContextHolder contextHolder, LoggerFactory loggerFactory, ConfigHolder configHolder, CredentialsProvider credentialsProvider, AuthModule authModule, UnsentMessageStoreModule unsentMessageStoreModule, FcmModule fcmModule, GsonProvider gsonProvider, AppKeyResolver appKeyResolver, RepositoryModule repositoryModule, FriendModule friendModule, GroupModule groupModule, NotificationModule intentNotificationModule, TextHolderWrapper thisChatModule, FriendsViewInfoHolder friendsViewInfoHolder, GroupViewInfoProviderHolder groupViewInfoProviderHolder, UIGroupViewInfoHolder iTouchEventBusHolder, EventBusHolder eventBusHolder2) {
    this.intentNotificationModule = intentNotificationModule;
    this.contextHolder = contextHolder;
    this.thisChatModule = thisChatModule;
    this.friendsViewInfoHolder = friendsViewInfoHolder;
    this.groupViewInfoProviderHolder = groupViewInfoProviderHolder;
    this.iTouchEventBusHolder = iTouchEventBusHolder;
    this.unsentMessageStoreModule = unsentMessageStoreModule;
    this.gsonProvider = gsonProvider;
    this.loggerFactory = loggerFactory;
    this.credentialsProvider = credentialsProvider;
    this.fcmModule = fcmModule;
    this.locationKeeperModule = locationKeeperModule;
    this.configHolder = configHolder;
    this.providerBindingModule = providerBindingModule;
    this.appKeyResolver = appKeyResolver;
    this.authModule = authModule;
    this.creatorModule = creatorModule;
    this.repositoryModule = repositoryModule;
    this.friendModule = friendModule;
    this.groupModule = groupModule;
    this.eventBusHolder2 = eventBusHolder2;
    this.serviceModule = serviceModule;
    this.messageHandlerFactory = messageHandlerFactory;
  }


  /**
   * Returns a new empty Builder; builders share nothing, so each one yields an independent
   * component.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(VillageFirebaseMessagingService service) {
    injectService(service);
  }

  /**
   * Fully injects a fresh TypedMessageHandler, then routes it through FcmNotifierServiceProvider,
   * which returns that same instance typed as MessageHandler. Only injectVersionedHandler uses it,
   * so each versioned handler gets its own typed handler.
   */
  private MessageHandler typedHandlerBinding() {
    return FcmNotifierServiceProvider.provideHandler(messageHandlerFactory, typedMessageHandler());
  }

  /**
   * Resolved again on every FcmTokenManager injection. A null key fails inside
   * FcmTokenProvider with NullPointerException.
   */
  private String appKey() {
    return FcmTokenProvider.provideAppKey(appKeyResolver, AppContextFactory.provideContext(contextHolder));
  }

  private UserService accountApi() {
    return UserServiceFactory.provideUserService(authModule, apiClient());
  }

  private EventListener eventListener() {
    // Gives the typed handler its dispatcher, a newly built NotificationEventHandler passed
    // through serviceModule. Building it triggers creation of the four repositories and so most of
    // the graph.
    return EventListenerProvider.proxyProvideListener(serviceModule, notificationEventHandler());
  }

  private NotificationEventHandler notificationEventHandler() {
    // Creation and injection happen together, so each call to eventListener() yields a separate
    // handler with its own four repositories.
    NotificationEventHandler handler = NotificationEventHandlerFactory.newInstance();
    injectNotificationEventHandler(handler);
    return handler;
  }

  private androidx.core.app.NotificationManagerCompat notificationManager() {
    // A new NotificationManagerCompat from the application context on each call, so each
    // MessageNotifier gets its own.
    return NotificationManagerProvider.proxyCreateNotificationManager(intentNotificationModule, AppContextFactory.provideContext(contextHolder));
  }

  private SubjectService subjectApi() {
    return AccountStoreProvider.provideStore(creatorModule, apiClient());
  }

  private SearchService subjectEventApi() {
    return AccountRepositoryProvider.provideRepository(creatorModule, apiClient());
  }

  private SubjectRepository subjectRepository() {
    // Returns the repository from creatorModule only after injectSubjectRepositoryImpl has set all
    // its members; the notification event handler is its only caller.
    return AccountProvider.provideAccount(creatorModule, subjectRepositoryImpl());
  }

  private SubjectRepositoryImpl subjectRepositoryImpl() {
    SubjectRepositoryImpl repository = AccountFactory.createAccount();
    injectSubjectRepositoryImpl(repository);
    return repository;
  }

  private DeviceService deviceApi() {
    return FcmClientFactory.provide(fcmModule, apiClient());
  }

  private NotificationManager2 notifier() {
    // The MessageNotifier goes through app.di.providers.SessionProvider with
    // intentNotificationModule, and the result is what NotificationEventHandler stores as its
    // notification manager.
    return app.di.providers.SessionProvider.proxyGetHandler(intentNotificationModule, villageNotifier());
  }

  private MessageNotifier villageNotifier() {
    MessageNotifier notifier = MessageNotifierFactory.newInstance();
    injectVillageNotifier(notifier);
    return notifier;
  }

  private UnsentMessageStore unsentMessageStore() {
    // Called once per DefaultAuthRepository, so the four repositories per injection hold four
    // separate UnsentMessageStoreImpl instances, each given the application context before the
    // module sees it.
    return ContextProvider.provideContext(unsentMessageStoreModule, unsentMessageStoreImpl());
  }

  private UnsentMessageStoreImpl unsentMessageStoreImpl() {
    UnsentMessageStoreImpl store = ContextFactory.createContextHelper();
    injectUnsentMessageStoreImpl(store);
    return store;
  }

  /**
   * Every call creates a new ApiClient with its own logger and credentials store. One service
   * injection comes through here 18 times. Each of the four data repositories owns its own
   * DefaultAuthRepository, which needs 3 clients (device, account and auth APIs), giving 12. Subjects
   * add 2, messages 1, friends 2 and groups 1, giving 18.
   */
  private ApiClient apiClient() {
    return new ApiClient(GsonFactory.provideGson(gsonProvider), AppContextFactory.provideContext(contextHolder), logger(), credentialsStore());
  }

  private AuthService authApi() {
    return AuthServiceFactory.provideAuthService(authModule, apiClient());
  }

  /**
   * Not shared: each repository that needs an AuthRepository gets a separate DefaultAuthRepository,
   * with its own token manager, credentials store and API clients.
   */
  private AuthRepository authRepository() {
    return AuthRepositoryFactory.provideAuthRepository(authModule, authRepositoryImpl());
  }

  private DefaultAuthRepository authRepositoryImpl() {
    // create() returns a bare instance; injectAuthRepositoryImpl fills its nine members before
    // authRepository() passes it to authModule.
    DefaultAuthRepository repository = DefaultAuthRepositoryFactory.create();
    injectAuthRepositoryImpl(repository);
    return repository;
  }

  /**
   * A new store per call, so each ApiClient and each DefaultAuthRepository receives a different
   * instance.
   */
  private CredentialsStore credentialsStore() {
    return StorageProvider.provideStorage(credentialsProvider, AppContextFactory.provideContext(contextHolder));
  }

  private VersionedMessageHandler versionedMessageHandler() {
    // Root of the handler chain: injecting this one instance recursively builds the typed handler,
    // the event handler, the repositories and every client below them.
    VersionedMessageHandler handler = FcmHandlerFactory.newInstance();
    injectVersionedHandler(handler);
    return handler;
  }

  private TypedMessageHandler typedMessageHandler() {
    TypedMessageHandler handler = FcmNotificationFactory.newInstance();
    injectTypedHandler(handler);
    return handler;
  }

  /**
   * The module provider always receives an FcmTokenManager whose members are all set already.
   */
  private FcmTokenSource fcmTokenManager() {
    return TokenProviderFactory.provideFcmService(fcmModule, fcmTokenManagerImpl());
  }

  private FcmTokenManager fcmTokenManagerImpl() {
    // One token manager per DefaultAuthRepository, so four per injection. Each resolves the app
    // key anew and builds one ApiClient for deviceApi and its own LocationServiceImpl, giving four
    // key lookups per injection.
    FcmTokenManager manager = TokenFactory.provide();
    injectTokenManager(manager);
    return manager;
  }

  private FriendService friendApi() {
    return SyncDataProvider.provideSyncData(friendModule, apiClient());
  }

  private FriendRepository friendRepository() {
    return SyncStateProvider.provideSyncState(friendModule, friendRepositoryImpl());
  }

  private FriendRepositoryImpl friendRepositoryImpl() {
    FriendRepositoryImpl repository = SyncStateFactory.newSyncState();
    injectFriendRepositoryImpl(repository);
    return repository;
  }

  private FriendRequestService friendRequestApi() {
    return SyncHelperProvider.provideSyncHelper(friendModule, apiClient());
  }

  /**
   * Fully qualified because the simple name GroupService is imported from app.di.location and
   * names the repository type returned by groupRepository(); this one is the API interface.
   */
  private app.api.GroupService groupApi() {
    return LocationConfigProvider.provideLocationConfig(groupModule, apiClient());
  }

  private GroupService groupRepository() {
    return LocationStateProvider.provideLocationState(groupModule, groupRepositoryImpl());
  }

  private GroupServiceImpl groupRepositoryImpl() {
    GroupServiceImpl repository = LocationStateFactory.newLocationState();
    injectGroupRepositoryImpl(repository);
    return repository;
  }

  private LocationKeeper locationKeeper() {
    // Each LocationServiceImpl gets its own PreferencesLocationKeeper, with its context set before
    // locationKeeperModule receives it.
    return LocationKeeperProviderFactory.provideLocationKeeper(locationKeeperModule, preferencesLocationKeeper());
  }

  private PreferencesLocationKeeper preferencesLocationKeeper() {
    PreferencesLocationKeeper keeper = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    injectPreferencesLocationKeeper(keeper);
    return keeper;
  }

  private LocationService locationService() {
    // Called from injectTokenManager, injectAuthRepositoryImpl and each of the four data
    // repositories, giving 4 × (1 + 1 + 1) = 12 LocationServiceImpl instances per injection, each
    // with its own keeper and logger.
    return LocationServiceProviderFactory.provideLocationService(providerBindingModule, locationServiceImpl());
  }

  private LocationServiceImpl locationServiceImpl() {
    LocationServiceImpl service = LocationServiceImplProviderFactory.provideLocationServiceImpl();
    injectLocationServiceImpl(service);
    return service;
  }

  private Logger logger() {
    // A new AndroidLogger on every call, passed through loggerFactory. Per injection that is 42
    // calls: 18 API clients, 12 location services, 4 token managers, 4 auth repositories, and one
    // each for the service, both handlers and the event handler.
    return ConfigFactory.provideConfig(loggerFactory, new AndroidLogger());
  }

  private MessageService messageApi() {
    return ClientProvider.provideClient(repositoryModule, apiClient());
  }

  private MessageRepository messageRepository() {
    // Three different SessionProvider classes are used here, from app.di.session2,
    // app.di.providers and app.di.session, so none is imported and each is written with its
    // package.
    return app.di.session2.SessionProvider.provideSession(repositoryModule, messageRepositoryImpl());
  }

  private MessageRepositoryImpl messageRepositoryImpl() {
    MessageRepositoryImpl repository = SessionFactory.createSession();
    injectMessageRepositoryImpl(repository);
    return repository;
  }

  private MessageHandler versionedHandlerBinding() {
    // The only value the service receives as its message handler; the same instance comes back
    // from FcmHandlerServiceProvider after the module sees it.
    return FcmHandlerServiceProvider.provideHandler(messageHandlerFactory, versionedMessageHandler());
  }

  /**
   * Counts, notification manager and context are all set before notifier() passes the instance to
   * the module.
   */
  private MessageNotifier injectVillageNotifier(
    MessageNotifier instance) {
    // The counts come from intentNotificationModule, the same module instance for every injection,
    // unlike the manager on the next line, which is new each time.
    MessageNotifierInjector.setData(instance, NotificationCountsProvider.proxyGetData(intentNotificationModule));
    MessageNotifierInjector.setNotificationManager(instance, notificationManager());
    MessageNotifierInjector.setContext(instance, AppContextFactory.provideContext(contextHolder));
    return instance;
  }

  private VillageFirebaseMessagingService injectService(
    VillageFirebaseMessagingService instance) {
    // The handler is built before the logger, so any failure while building the graph, such as a
    // null app key, throws from here, and this call sets neither field on the service.
    VillageFirebaseMessagingServiceMembersInjector.injectMessageHandler(instance, versionedHandlerBinding());
    VillageFirebaseMessagingServiceMembersInjector.injectLog(instance, logger());
    return instance;
  }

  private UnsentMessageStoreImpl injectUnsentMessageStoreImpl(
    UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    return instance;
  }

  private PreferencesLocationKeeper injectPreferencesLocationKeeper(
    PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    return instance;
  }

  private LocationServiceImpl injectLocationServiceImpl(
    LocationServiceImpl instance) {
    // Keeper first, then the context, the preferences object obtained from configHolder through
    // app.di.session.SessionProvider, and a fresh logger; the same configHolder is passed for all
    // 12 location services.
    LocationServiceImplMembersInjector.injectLocationProvider(instance, locationKeeper());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(contextHolder));
    LocationServiceImplMembersInjector.injectPrefs(instance, app.di.session.SessionProvider.provideSession(configHolder));
    LocationServiceImplMembersInjector.injectLog(instance, logger());
    return instance;
  }

  private FcmTokenManager injectTokenManager(
    FcmTokenManager instance) {
    // deviceApi() adds one ApiClient, and locationService() adds one LocationServiceImpl that no
    // other object shares. The device id is resolved last, and a null key aborts the whole
    // inject() call from here.
    TokenMembersInjector.injectApi(instance, deviceApi());
    TokenMembersInjector.injectLocationService(instance, locationService());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(instance, logger());
    TokenMembersInjector.injectDeviceId(instance, appKey());
    return instance;
  }

  private DefaultAuthRepository injectAuthRepositoryImpl(
    DefaultAuthRepository instance) {
    // Each DefaultAuthRepository owns its own unsent-message store, token manager and credentials
    // store, and that store is a different instance from the ones inside its three ApiClients.
    // Worked count per injection: 4 repositories × (1 + 3 clients) = 16 of the 22 credentials
    // stores.
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, unsentMessageStore());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, fcmTokenManager());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, credentialsStore());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, accountApi());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, authApi());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, locationService());
    // Built from authModule alone, with no other dependency from this component.
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(authModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, logger());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    return instance;
  }

  /**
   * This repository gets its own DefaultAuthRepository and LocationServiceImpl. The message, friend
   * and group repositories below follow the same pattern.
   */
  private SubjectRepositoryImpl injectSubjectRepositoryImpl(
    SubjectRepositoryImpl instance) {
    AccountInjector.injectAnalytics(instance, authRepository());
    AccountInjector.injectLocation(instance, locationService());
    AccountInjector.injectRepository(instance, subjectEventApi());
    AccountInjector.injectStore(instance, subjectApi());
    AccountInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    return instance;
  }

  private MessageRepositoryImpl injectMessageRepositoryImpl(
    MessageRepositoryImpl instance) {
    // Same pattern as the subject repository, with one ApiClient from messageApi();
    // repositoryModule receives the instance only after these four members are set.
    SessionInjector.injectAnalytics(instance, authRepository());
    SessionInjector.injectLocation(instance, locationService());
    SessionInjector.injectClient(instance, messageApi());
    SessionInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    return instance;
  }

  private FriendRepositoryImpl injectFriendRepositoryImpl(
    FriendRepositoryImpl instance) {
    // Two ApiClients here, one from friendRequestApi() and one from friendApi(), plus the three
    // inside this repository's own DefaultAuthRepository.
    SyncStateInjector.injectCallback(instance, authRepository());
    SyncStateInjector.injectLocationManager(instance, locationService());
    SyncStateInjector.injectSettings(instance, friendRequestApi());
    SyncStateInjector.injectClock(instance, friendApi());
    SyncStateInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    return instance;
  }

  private GroupServiceImpl injectGroupRepositoryImpl(
    GroupServiceImpl instance) {
    // One ApiClient from groupApi(), plus this repository's own DefaultAuthRepository chain.
    LocationStateInjector.injectCallback(instance, authRepository());
    LocationStateInjector.injectLocationManager(instance, locationService());
    LocationStateInjector.injectGson(instance, GsonFactory.provideGson(gsonProvider));
    LocationStateInjector.injectLocationConfig(instance, groupApi());
    return instance;
  }

  private NotificationEventHandler injectNotificationEventHandler(
    NotificationEventHandler instance) {
    // Members are set in this order, so notifier() and its NotificationManagerCompat are built
    // before the repositories. The four view-info providers and the event bus come from holders
    // the Builder requires, while the four repositories are each rebuilt with their own auth
    // chain.
    NotificationEventHandlerInjector.setNotificationManager(instance, notifier());
    NotificationEventHandlerInjector.setChatViewInfoProvider(instance, ChatTextHolderFactory.provideTextHolder(thisChatModule));
    NotificationEventHandlerInjector.setFriendsViewInfoProvider(instance, FriendProvidesFactory.provideFriend(friendsViewInfoHolder));
    NotificationEventHandlerInjector.setGroupOwnerViewInfoProvider(instance, OwnerPresenterFactory.providePresenter(groupViewInfoProviderHolder));
    NotificationEventHandlerInjector.setGroupsViewInfoProvider(instance, GroupPresenterFactory.provideUIGroupViewInfo(iTouchEventBusHolder));
    NotificationEventHandlerInjector.setSubjectsService(instance, subjectRepository());
    NotificationEventHandlerInjector.setMessagesService(instance, messageRepository());
    NotificationEventHandlerInjector.setFriendService(instance, friendRepository());
    NotificationEventHandlerInjector.setGroupsService(instance, groupRepository());
    NotificationEventHandlerInjector.setNotificationEventBus(instance, EventBusFactory.provide(eventBusHolder2));
    NotificationEventHandlerInjector.setLog(instance, logger());
    return instance;
  }

  private TypedMessageHandler injectTypedHandler(
    TypedMessageHandler instance) {
    // The event listener, and with it the whole repository graph, is built before the logger is
    // set.
    FcmNotificationMembersInjector.injectNotificationDispatcher(instance, eventListener());
    FcmNotificationMembersInjector.injectNotificationLog(instance, logger());
    return instance;
  }

  // The versioned handler delegates to the typed handler binding.
  private VersionedMessageHandler injectVersionedHandler(
    VersionedMessageHandler instance) {
    // The typed handler and its full repository graph are finished before the logger, and each
    // versioned handler receives a distinct typed handler instance.
    FcmHandlerMembersInjector.injectHandlerClient(instance, typedHandlerBinding());
    FcmHandlerMembersInjector.injectHandlerNetwork(instance, logger());
    return instance;
  }

  /**
   * Nine of the 23 fields have setters and must be set; the other 14 have no setter, so build()
   * always ends up with default instances for them.
   */
  public static final class Builder {
    private MessageHandlerFactory messageHandlerFactory;
    private NotificationListenerFactory serviceModule;
    private SubjectModule creatorModule;
    private ProviderBindingModule providerBindingModule;
    private LocationKeeperModule locationKeeperModule;
    private ContextHolder contextHolder;
    private LoggerFactory loggerFactory;
    private ConfigHolder configHolder;
    private CredentialsProvider credentialsProvider;
    private AuthModule authModule;
    private UnsentMessageStoreModule unsentMessageStoreModule;
    private FcmModule fcmModule;
    private GsonProvider gsonProvider;
    private AppKeyResolver appKeyResolver;
    private RepositoryModule repositoryModule;
    private FriendModule friendModule;
    private GroupModule groupModule;
    private NotificationModule intentNotificationModule;
    private TextHolderWrapper thisChatModule;
    private FriendsViewInfoHolder friendsViewInfoHolder;
    private GroupViewInfoProviderHolder groupViewInfoProviderHolder;
    private UIGroupViewInfoHolder iTouchEventBusHolder;
    private EventBusHolder eventBusHolder2;
    private Builder() {
    }

    public Builder contextHolder(ContextHolder contextHolder) {
      // A null argument throws NullPointerException here, before build(); calling a setter again
      // replaces the earlier value.
      this.contextHolder = Preconditions.checkNotNull(contextHolder);
      return this;
    }

    public Builder configHolder(ConfigHolder configHolder) {
      this.configHolder = Preconditions.checkNotNull(configHolder);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder intentNotificationModule(NotificationModule intentNotificationModule) {
      this.intentNotificationModule = Preconditions.checkNotNull(intentNotificationModule);
      return this;
    }

    public Builder thisChatModule(TextHolderWrapper thisChatModule) {
      this.thisChatModule = Preconditions.checkNotNull(thisChatModule);
      return this;
    }

    /**
     * Stores into friendsViewInfoHolder, one of the nine holders build() requires.
     */
    public Builder groupContextHolder(FriendsViewInfoHolder friendsViewInfoHolder) {
      this.friendsViewInfoHolder = Preconditions.checkNotNull(friendsViewInfoHolder);
      return this;
    }

    public Builder ownerViewProvider(GroupViewInfoProviderHolder groupViewInfoProviderHolder) {
      this.groupViewInfoProviderHolder = Preconditions.checkNotNull(groupViewInfoProviderHolder);
      return this;
    }

    public Builder iTouchEventBusHolder(UIGroupViewInfoHolder iTouchEventBusHolder) {
      this.iTouchEventBusHolder = Preconditions.checkNotNull(iTouchEventBusHolder);
      return this;
    }

    /**
     * Stores into eventBusHolder2, which build() requires.
     */
    public Builder eventBusHolder(EventBusHolder eventBusHolder) {
      this.eventBusHolder2 = Preconditions.checkNotNull(eventBusHolder);
      return this;
    }

    public ServiceInjector build() {
      // A default is created only when the field is still null, so a second build() on the same
      // builder reuses the first call's default modules rather than creating new ones.
      if (messageHandlerFactory == null) {
        messageHandlerFactory = new MessageHandlerFactory();
      }
      if (serviceModule == null) {
        serviceModule = new NotificationListenerFactory();
      }
      if (creatorModule == null) {
        creatorModule = new SubjectModule();
      }
      if (providerBindingModule == null) {
        providerBindingModule = new ProviderBindingModule();
      }
      if (locationKeeperModule == null) {
        locationKeeperModule = new LocationKeeperModule();
      }
      // Required checks run in field order between the default assignments and throw
      // IllegalStateException naming the missing class. Only the first missing holder is reported:
      // with configHolder and eventBusHolder both unset, the error names ConfigHolder, and the
      // defaults assigned before that point remain on the builder.
      Preconditions.checkBuilderRequirement(contextHolder, ContextHolder.class);
      if (loggerFactory == null) {
        loggerFactory = new LoggerFactory();
      }
      Preconditions.checkBuilderRequirement(configHolder, ConfigHolder.class);
      if (credentialsProvider == null) {
        credentialsProvider = new CredentialsProvider();
      }
      Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
      if (unsentMessageStoreModule == null) {
        unsentMessageStoreModule = new UnsentMessageStoreModule();
      }
      if (fcmModule == null) {
        fcmModule = new FcmModule();
      }
      if (gsonProvider == null) {
        gsonProvider = new GsonProvider();
      }
      if (appKeyResolver == null) {
        appKeyResolver = new AppKeyResolver();
      }
      if (repositoryModule == null) {
        repositoryModule = new RepositoryModule();
      }
      if (friendModule == null) {
        friendModule = new FriendModule();
      }
      if (groupModule == null) {
        groupModule = new GroupModule();
      }
      // These last six checks cover the UI and notification holders; if any is unset, the throw
      // comes only after all 14 defaults have been created.
      Preconditions.checkBuilderRequirement(intentNotificationModule, NotificationModule.class);
      Preconditions.checkBuilderRequirement(thisChatModule, TextHolderWrapper.class);
      Preconditions.checkBuilderRequirement(friendsViewInfoHolder, FriendsViewInfoHolder.class);
      Preconditions.checkBuilderRequirement(groupViewInfoProviderHolder, GroupViewInfoProviderHolder.class);
      Preconditions.checkBuilderRequirement(iTouchEventBusHolder, UIGroupViewInfoHolder.class);
      Preconditions.checkBuilderRequirement(eventBusHolder2, EventBusHolder.class);
      // Each build() returns a new component, but components from one builder share every module
      // and holder instance.
      return new FcmServiceComponent2(messageHandlerFactory, serviceModule, creatorModule, providerBindingModule, locationKeeperModule, contextHolder, loggerFactory, configHolder, credentialsProvider, authModule, unsentMessageStoreModule, fcmModule, gsonProvider, appKeyResolver, repositoryModule, friendModule, groupModule, intentNotificationModule, thisChatModule, friendsViewInfoHolder, groupViewInfoProviderHolder, iTouchEventBusHolder, eventBusHolder2);
    }
  }
}
