package com.lordeza.android.service.fcm;

import com.lordeza.android.app.ContextHolder;
import com.lordeza.android.app.ContextHolder_ProvideContextFactory;
import com.lordeza.android.service.location.LocationKeeper;
import com.lordeza.android.service.location.LocationKeeperModule;
import com.lordeza.android.service.location.LocationKeeperModule_ProvideLocationKeeperFactory;
import com.lordeza.android.service.location.LocationService;
import com.lordeza.android.service.location.LocationServiceImpl;
import com.lordeza.android.service.location.LocationServiceImpl_Factory;
import com.lordeza.android.service.location.LocationServiceImpl_MembersInjector;
import com.lordeza.android.service.location.PreferencesLocationKeeper;
import com.lordeza.android.service.location.PreferencesLocationKeeper_Factory;
import com.lordeza.android.service.location.PreferencesLocationKeeper_MembersInjector;
import com.lordeza.android.service.location.ProviderBindingModule;
import com.lordeza.android.service.location.ProviderBindingModule_ProvideLocationServiceFactory;
import com.lordeza.android.ui.chat.TextHolderWrapper;
import com.lordeza.android.ui.chat.ChatRaFactory;
import com.lordeza.android.ui.friend.FriendsViewInfoHolder;
import com.lordeza.android.ui.friend.FriendsViewInfoHolder_ProvideViewInfoFactory;
import com.lordeza.android.ui.group.UIGroupViewInfoHolder;
import com.lordeza.android.ui.group.GroupPresenterFactory;
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProviderHolder;
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProviderHolder_ProvideViewInfoFactory;
import dagger.internal.Preconditions;
import app.di.providers.EventListener;
import app.di.providers.NotificationEventHandler;
import lib.messenger.core.android.notification.NotificationEventHandler_Factory;
import lib.messenger.core.android.notification.NotificationEventHandler_MembersInjector;
import app.di.providers.NotificationListenerFactory;
import lib.messenger.core.android.notification.NotificationListenerFactory_ProvideEventListenerFactory;
import app.di.providers.NotificationModule;
import lib.messenger.core.android.notification.NotificationModule_ProvideIntentFactory;
import lib.messenger.core.android.notification.NotificationModule_ProvideNotificationManagerFactory;
import lib.messenger.core.android.notification.NotificationModule_ProvideNotifierFactory;
import lib.messenger.core.android.notification.Notifier;
import app.di.providers.VillageNotifier;
import lib.messenger.core.android.notification.VillageNotifier_Factory;
import lib.messenger.core.android.notification.VillageNotifier_MembersInjector;
import lib.messenger.core.api.AccountApi;
import app.api.ApiClient;
import lib.messenger.core.api.AuthApi;
import lib.messenger.core.api.DeviceApi;
import lib.messenger.core.api.FriendApi;
import lib.messenger.core.api.FriendRequestApi;
import lib.messenger.core.api.GroupApi;
import lib.messenger.core.api.MessageApi;
import lib.messenger.core.api.SubjectApi;
import lib.messenger.core.api.SubjectEventApi;
import app.json.GsonProvider;
import lib.messenger.core.api.json.GsonProvider_ProvideGsonFactory;
import app.auth2.AuthModule;
import lib.messenger.core.data.auth.AuthModule_ProvideAccountApiFactory;
import lib.messenger.core.data.auth.AuthModule_ProvideAuthApiFactory;
import lib.messenger.core.data.auth.AuthModule_ProvideAuthRepositoryFactory;
import lib.messenger.core.data.auth.AuthModule_ProvideSessionFactory;
import app.auth2.AuthRepository;
import lib.messenger.core.data.auth.AuthRepositoryImpl;
import lib.messenger.core.data.auth.AuthRepositoryImpl_Factory;
import lib.messenger.core.data.auth.AuthRepositoryImpl_MembersInjector;
import app.di.session.ConfigHolder;
import lib.messenger.core.data.config.ConfigHolder_ProvideConfigFactory;
import app.credentials.CredentialsProvider;
import lib.messenger.core.data.credentials.CredentialsProvider_ProvideCredentialsStoreFactory;
import app.credentials.CredentialsStore;
import app.friends.FriendModule;
import lib.messenger.core.data.friend.FriendModule_ProvideFriendApiFactory;
import lib.messenger.core.data.friend.FriendModule_ProvideFriendRepositoryFactory;
import lib.messenger.core.data.friend.FriendModule_ProvideFriendRequestApiFactory;
import app.friends.FriendRepository;
import app.friends.FriendRepositoryImpl;
import lib.messenger.core.data.friend.FriendRepositoryImpl_Factory;
import lib.messenger.core.data.friend.FriendRepositoryImpl_MembersInjector;
import app.di.location.GroupModule;
import lib.messenger.core.data.group.GroupModule_ProvideGroupApiFactory;
import lib.messenger.core.data.group.GroupModule_ProvideGroupRepositoryFactory;
import lib.messenger.core.data.group.GroupRepository;
import lib.messenger.core.data.group.GroupRepositoryImpl;
import lib.messenger.core.data.group.GroupRepositoryImpl_Factory;
import lib.messenger.core.data.group.GroupRepositoryImpl_MembersInjector;
import app.di.config.AndroidLogger;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import lib.messenger.core.data.logging.LoggerFactory_ProvideLoggerFactory;
import app.di.session2.MessageRepository;
import app.di.session2.MessageRepositoryImpl;
import lib.messenger.core.data.message.MessageRepositoryImpl_Factory;
import lib.messenger.core.data.message.MessageRepositoryImpl_MembersInjector;
import app.di.session2.RepositoryModule;
import lib.messenger.core.data.message.RepositoryModule_ProvideMessageApiFactory;
import lib.messenger.core.data.message.RepositoryModule_ProvideMessageRepositoryFactory;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import lib.messenger.core.data.message.unsent.UnsentMessageStoreImpl_Factory;
import lib.messenger.core.data.message.unsent.UnsentMessageStoreImpl_MembersInjector;
import app.di.session.context.UnsentMessageStoreModule;
import lib.messenger.core.data.message.unsent.UnsentMessageStoreModule_ProvideUnsentMessageStoreFactory;
import app.di.account.SubjectModule;
import lib.messenger.core.data.subject.SubjectModule_ProvideSubjectApiFactory;
import lib.messenger.core.data.subject.SubjectModule_ProvideSubjectEventApiFactory;
import lib.messenger.core.data.subject.SubjectModule_ProvideSubjectRepositoryFactory;
import app.di.account.SubjectRepository;
import app.di.account.SubjectRepositoryImpl;
import lib.messenger.core.data.subject.SubjectRepositoryImpl_Factory;
import lib.messenger.core.data.subject.SubjectRepositoryImpl_MembersInjector;

/**
 * Wires VillageFirebaseMessagingService by building its whole object graph by hand. Nothing is
 * scoped or cached here: every provision method runs its providers again and constructs fresh
 * handlers, clients and repositories each time it is called.
 */
public final class FcmServiceComponent2 implements ServiceInjector {
  /**
   * The fields hold only the modules passed in by the Builder. No built object is kept, so any
   * shared state has to come from what these modules return.
   */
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
   * Private, so it is reached only through Builder.build(), after every required holder has been
   * checked for null.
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
   * Set all nine required holders on the returned Builder before calling build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a separate handler chain and logger for the given service. Two services never
   * share one.
   */
  @Override
  public void inject(VillageFirebaseMessagingService service) {
    injectService(service);
  }

  /**
   * This is the inner end of the chain: the versioned handler receives this binding as its
   * handlerClient.
   */
  private MessageHandler typedHandlerBinding() {
    return FcmNotifierServiceProvider.provideHandler(messageHandlerFactory, typedMessageHandler());
  }

  /**
   * Resolved again on every FcmTokenManagerImpl injection. A null key fails inside
   * FcmTokenProvider with NullPointerException.
   */
  private String appKey() {
    return FcmTokenProvider.provideAppKey(appKeyResolver, ContextHolder_ProvideContextFactory.provideContext(contextHolder));
  }

  private AccountApi accountApi() {
    return AuthModule_ProvideAccountApiFactory.provideAccountApi(authModule, apiClient());
  }

  private EventListener eventListener() {
    return NotificationListenerFactory_ProvideEventListenerFactory.provideEventListener(serviceModule, notificationEventHandler());
  }

  private NotificationEventHandler notificationEventHandler() {
    NotificationEventHandler handler = NotificationEventHandler_Factory.newInstance();
    injectNotificationEventHandler(handler);
    return handler;
  }

  private androidx.core.app.n notificationManager() {
    return NotificationModule_ProvideNotificationManagerFactory.provideNotificationManager(intentNotificationModule, ContextHolder_ProvideContextFactory.provideContext(contextHolder));
  }

  private SubjectApi subjectApi() {
    return SubjectModule_ProvideSubjectApiFactory.provideSubjectApi(creatorModule, apiClient());
  }

  private SubjectEventApi subjectEventApi() {
    return SubjectModule_ProvideSubjectEventApiFactory.provideSubjectEventApi(creatorModule, apiClient());
  }

  private SubjectRepository subjectRepository() {
    return SubjectModule_ProvideSubjectRepositoryFactory.provideSubjectRepository(creatorModule, subjectRepositoryImpl());
  }

  private SubjectRepositoryImpl subjectRepositoryImpl() {
    SubjectRepositoryImpl repository = SubjectRepositoryImpl_Factory.newInstance();
    injectSubjectRepositoryImpl(repository);
    return repository;
  }

  private DeviceApi deviceApi() {
    return FcmModule_ProvideDeviceApiFactory.provideDeviceApi(fcmModule, apiClient());
  }

  private Notifier notifier() {
    return NotificationModule_ProvideNotifierFactory.provideNotifier(intentNotificationModule, villageNotifier());
  }

  private VillageNotifier villageNotifier() {
    VillageNotifier notifier = VillageNotifier_Factory.newInstance();
    injectVillageNotifier(notifier);
    return notifier;
  }

  private UnsentMessageStore unsentMessageStore() {
    return UnsentMessageStoreModule_ProvideUnsentMessageStoreFactory.provideUnsentMessageStore(unsentMessageStoreModule, unsentMessageStoreImpl());
  }

  private UnsentMessageStoreImpl unsentMessageStoreImpl() {
    UnsentMessageStoreImpl store = UnsentMessageStoreImpl_Factory.newInstance();
    injectUnsentMessageStoreImpl(store);
    return store;
  }

  /**
   * Every call creates a new ApiClient with its own logger and credentials store. One service
   * injection comes through here 18 times. Each of the four data repositories owns its own
   * AuthRepositoryImpl, which needs 3 clients (device, account and auth APIs), giving 12. Subjects
   * add 2, messages 1, friends 2 and groups 1, giving 18.
   */
  private ApiClient apiClient() {
    return new ApiClient(GsonProvider_ProvideGsonFactory.provideGson(gsonProvider), ContextHolder_ProvideContextFactory.provideContext(contextHolder), logger(), credentialsStore());
  }

  private AuthApi authApi() {
    return AuthModule_ProvideAuthApiFactory.provideAuthApi(authModule, apiClient());
  }

  /**
   * Not shared: each repository that needs an AuthRepository gets a separate AuthRepositoryImpl,
   * with its own token manager, credentials store and API clients.
   */
  private AuthRepository authRepository() {
    return AuthModule_ProvideAuthRepositoryFactory.provideAuthRepository(authModule, authRepositoryImpl());
  }

  private AuthRepositoryImpl authRepositoryImpl() {
    AuthRepositoryImpl repository = AuthRepositoryImpl_Factory.newInstance();
    injectAuthRepositoryImpl(repository);
    return repository;
  }

  /**
   * A new store per call, so each ApiClient and each AuthRepositoryImpl receives a different
   * instance.
   */
  private CredentialsStore credentialsStore() {
    return CredentialsProvider_ProvideCredentialsStoreFactory.provideCredentialsStore(credentialsProvider, ContextHolder_ProvideContextFactory.provideContext(contextHolder));
  }

  /**
   * This is the outer handler that the service receives. Injecting it pulls in the typed handler
   * and, through it, the notification and repository graph.
   */
  private VersionedMessageHandler versionedMessageHandler() {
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
   * The module provider always receives an FcmTokenManagerImpl whose members are all set already.
   */
  private FcmTokenManager fcmTokenManager() {
    return FcmModule_ProvideTokenManagerFactory.provideTokenManager(fcmModule, fcmTokenManagerImpl());
  }

  private FcmTokenManagerImpl fcmTokenManagerImpl() {
    FcmTokenManagerImpl manager = FcmTokenManagerImpl_Factory.newInstance();
    injectTokenManager(manager);
    return manager;
  }

  private FriendApi friendApi() {
    return FriendModule_ProvideFriendApiFactory.provideFriendApi(friendModule, apiClient());
  }

  private FriendRepository friendRepository() {
    return FriendModule_ProvideFriendRepositoryFactory.provideFriendRepository(friendModule, friendRepositoryImpl());
  }

  private FriendRepositoryImpl friendRepositoryImpl() {
    FriendRepositoryImpl repository = FriendRepositoryImpl_Factory.newInstance();
    injectFriendRepositoryImpl(repository);
    return repository;
  }

  private FriendRequestApi friendRequestApi() {
    return FriendModule_ProvideFriendRequestApiFactory.provideFriendRequestApi(friendModule, apiClient());
  }

  private GroupApi groupApi() {
    return GroupModule_ProvideGroupApiFactory.provideGroupApi(groupModule, apiClient());
  }

  private GroupRepository groupRepository() {
    return GroupModule_ProvideGroupRepositoryFactory.provideGroupRepository(groupModule, groupRepositoryImpl());
  }

  private GroupRepositoryImpl groupRepositoryImpl() {
    GroupRepositoryImpl repository = GroupRepositoryImpl_Factory.newInstance();
    injectGroupRepositoryImpl(repository);
    return repository;
  }

  private LocationKeeper locationKeeper() {
    return LocationKeeperModule_ProvideLocationKeeperFactory.provideLocationKeeper(locationKeeperModule, preferencesLocationKeeper());
  }

  private PreferencesLocationKeeper preferencesLocationKeeper() {
    PreferencesLocationKeeper keeper = PreferencesLocationKeeper_Factory.newInstance();
    injectPreferencesLocationKeeper(keeper);
    return keeper;
  }

  /**
   * Each call creates a fresh LocationServiceImpl with its own PreferencesLocationKeeper. The
   * token manager, each auth repository and each data repository therefore hold separate
   * instances.
   */
  private LocationService locationService() {
    return ProviderBindingModule_ProvideLocationServiceFactory.provideLocationService(providerBindingModule, locationServiceImpl());
  }

  private LocationServiceImpl locationServiceImpl() {
    LocationServiceImpl service = LocationServiceImpl_Factory.newInstance();
    injectLocationServiceImpl(service);
    return service;
  }

  /**
   * Wraps a new AndroidLogger on every call. The service, both handlers and every repository each
   * receive their own logger object.
   */
  private Logger logger() {
    return LoggerFactory_ProvideLoggerFactory.provideLogger(loggerFactory, new AndroidLogger());
  }

  private MessageApi messageApi() {
    return RepositoryModule_ProvideMessageApiFactory.provideMessageApi(repositoryModule, apiClient());
  }

  private MessageRepository messageRepository() {
    return RepositoryModule_ProvideMessageRepositoryFactory.provideMessageRepository(repositoryModule, messageRepositoryImpl());
  }

  private MessageRepositoryImpl messageRepositoryImpl() {
    MessageRepositoryImpl repository = MessageRepositoryImpl_Factory.newInstance();
    injectMessageRepositoryImpl(repository);
    return repository;
  }

  /**
   * This is the binding handed to the service. The handler passed in is returned as is; see
   * FcmHandlerServiceProvider.
   */
  private MessageHandler versionedHandlerBinding() {
    return FcmHandlerServiceProvider.provideHandler(messageHandlerFactory, versionedMessageHandler());
  }

  /**
   * Intent, notification manager and context are all set before notifier() passes the instance to
   * the module.
   */
  private VillageNotifier injectVillageNotifier(
    VillageNotifier instance) {
    VillageNotifier_MembersInjector.injectIntent(instance, NotificationModule_ProvideIntentFactory.provideIntent(intentNotificationModule));
    VillageNotifier_MembersInjector.injectNotificationManager(instance, notificationManager());
    VillageNotifier_MembersInjector.injectContext(instance, ContextHolder_ProvideContextFactory.provideContext(contextHolder));
    return instance;
  }

  /**
   * The handler is injected first. Building it constructs the entire notification graph, so if any
   * provider throws, the exception surfaces here and the logger is never set.
   */
  private VillageFirebaseMessagingService injectService(
    VillageFirebaseMessagingService instance) {
    MessagingServiceInjector.injectHandler(instance, versionedHandlerBinding());
    MessagingServiceInjector.injectLogger(instance, logger());
    return instance;
  }

  private UnsentMessageStoreImpl injectUnsentMessageStoreImpl(
    UnsentMessageStoreImpl instance) {
    UnsentMessageStoreImpl_MembersInjector.injectContext(instance, ContextHolder_ProvideContextFactory.provideContext(contextHolder));
    return instance;
  }

  private PreferencesLocationKeeper injectPreferencesLocationKeeper(
    PreferencesLocationKeeper instance) {
    PreferencesLocationKeeper_MembersInjector.injectContext(instance, ContextHolder_ProvideContextFactory.provideContext(contextHolder));
    return instance;
  }

  private LocationServiceImpl injectLocationServiceImpl(
    LocationServiceImpl instance) {
    LocationServiceImpl_MembersInjector.injectLocationKeeper(instance, locationKeeper());
    LocationServiceImpl_MembersInjector.injectContext(instance, ContextHolder_ProvideContextFactory.provideContext(contextHolder));
    LocationServiceImpl_MembersInjector.injectConfig(instance, ConfigHolder_ProvideConfigFactory.provideConfig(configHolder));
    LocationServiceImpl_MembersInjector.injectLogger(instance, logger());
    return instance;
  }

  /**
   * The app key is resolved last. If AppKeyResolver returns null, the NullPointerException comes
   * after the other members are already set on this instance.
   */
  private FcmTokenManagerImpl injectTokenManager(
    FcmTokenManagerImpl instance) {
    FcmTokenManagerImpl_MembersInjector.injectDeviceApi(instance, deviceApi());
    FcmTokenManagerImpl_MembersInjector.injectLocationService(instance, locationService());
    FcmTokenManagerImpl_MembersInjector.injectTokenStore(instance, FcmModule_ProvideTokenStoreFactory.provideTokenStore(fcmModule));
    FcmTokenManagerImpl_MembersInjector.injectLogger(instance, logger());
    FcmTokenManagerImpl_MembersInjector.injectAppKey(instance, appKey());
    return instance;
  }

  private AuthRepositoryImpl injectAuthRepositoryImpl(
    AuthRepositoryImpl instance) {
    AuthRepositoryImpl_MembersInjector.injectUnsentMessageStore(instance, unsentMessageStore());
    AuthRepositoryImpl_MembersInjector.injectFcmTokenManager(instance, fcmTokenManager());
    AuthRepositoryImpl_MembersInjector.injectCredentialsStore(instance, credentialsStore());
    AuthRepositoryImpl_MembersInjector.injectAccountApi(instance, accountApi());
    AuthRepositoryImpl_MembersInjector.injectAuthApi(instance, authApi());
    AuthRepositoryImpl_MembersInjector.injectLocationService(instance, locationService());
    AuthRepositoryImpl_MembersInjector.injectSession(instance, AuthModule_ProvideSessionFactory.provideSession(authModule));
    AuthRepositoryImpl_MembersInjector.injectLogger(instance, logger());
    AuthRepositoryImpl_MembersInjector.injectGson(instance, GsonProvider_ProvideGsonFactory.provideGson(gsonProvider));
    return instance;
  }

  /**
   * This repository gets its own AuthRepositoryImpl and LocationServiceImpl. The message, friend
   * and group repositories below follow the same pattern.
   */
  private SubjectRepositoryImpl injectSubjectRepositoryImpl(
    SubjectRepositoryImpl instance) {
    SubjectRepositoryImpl_MembersInjector.injectAuthRepository(instance, authRepository());
    SubjectRepositoryImpl_MembersInjector.injectLocationService(instance, locationService());
    SubjectRepositoryImpl_MembersInjector.injectSubjectEventApi(instance, subjectEventApi());
    SubjectRepositoryImpl_MembersInjector.injectSubjectApi(instance, subjectApi());
    SubjectRepositoryImpl_MembersInjector.injectGson(instance, GsonProvider_ProvideGsonFactory.provideGson(gsonProvider));
    return instance;
  }

  private MessageRepositoryImpl injectMessageRepositoryImpl(
    MessageRepositoryImpl instance) {
    MessageRepositoryImpl_MembersInjector.injectAuthRepository(instance, authRepository());
    MessageRepositoryImpl_MembersInjector.injectLocationService(instance, locationService());
    MessageRepositoryImpl_MembersInjector.injectMessageApi(instance, messageApi());
    MessageRepositoryImpl_MembersInjector.injectGson(instance, GsonProvider_ProvideGsonFactory.provideGson(gsonProvider));
    return instance;
  }

  private FriendRepositoryImpl injectFriendRepositoryImpl(
    FriendRepositoryImpl instance) {
    FriendRepositoryImpl_MembersInjector.injectAuthRepository(instance, authRepository());
    FriendRepositoryImpl_MembersInjector.injectLocationService(instance, locationService());
    FriendRepositoryImpl_MembersInjector.injectFriendRequestApi(instance, friendRequestApi());
    FriendRepositoryImpl_MembersInjector.injectFriendApi(instance, friendApi());
    FriendRepositoryImpl_MembersInjector.injectGson(instance, GsonProvider_ProvideGsonFactory.provideGson(gsonProvider));
    return instance;
  }

  private GroupRepositoryImpl injectGroupRepositoryImpl(
    GroupRepositoryImpl instance) {
    GroupRepositoryImpl_MembersInjector.injectAuthRepository(instance, authRepository());
    GroupRepositoryImpl_MembersInjector.injectLocationService(instance, locationService());
    GroupRepositoryImpl_MembersInjector.injectGson(instance, GsonProvider_ProvideGsonFactory.provideGson(gsonProvider));
    GroupRepositoryImpl_MembersInjector.injectGroupApi(instance, groupApi());
    return instance;
  }

  /**
   * Most of the graph is built here: view info from the four UI holders set on the Builder, the
   * four data repositories, and the event bus.
   */
  private NotificationEventHandler injectNotificationEventHandler(
    NotificationEventHandler instance) {
    NotificationEventHandler_MembersInjector.injectNotifier(instance, notifier());
    // thisChatModule reaches this member through ChatRaFactory. iTouchEventBusHolder reaches the
    // group view info through GroupPresenterFactory.
    NotificationEventHandler_MembersInjector.injectChatViewInfo(instance, ChatRaFactory.provideViewInfo(thisChatModule));
    NotificationEventHandler_MembersInjector.injectFriendsViewInfo(instance, FriendsViewInfoHolder_ProvideViewInfoFactory.provideViewInfo(friendsViewInfoHolder));
    NotificationEventHandler_MembersInjector.injectGroupViewInfoProvider(instance, GroupViewInfoProviderHolder_ProvideViewInfoFactory.provideViewInfo(groupViewInfoProviderHolder));
    NotificationEventHandler_MembersInjector.injectGroupViewInfo(instance, GroupPresenterFactory.providePresenter(iTouchEventBusHolder));
    NotificationEventHandler_MembersInjector.injectSubjectRepository(instance, subjectRepository());
    NotificationEventHandler_MembersInjector.injectMessageRepository(instance, messageRepository());
    NotificationEventHandler_MembersInjector.injectFriendRepository(instance, friendRepository());
    NotificationEventHandler_MembersInjector.injectGroupRepository(instance, groupRepository());
    NotificationEventHandler_MembersInjector.injectEventBus(instance, EventBusHolder_ProvideEventBusFactory.provideEventBus(eventBusHolder2));
    NotificationEventHandler_MembersInjector.injectLogger(instance, logger());
    return instance;
  }

  /**
   * eventListener() builds the complete NotificationEventHandler first, so the typed handler never
   * exists without a dispatcher.
   */
  private TypedMessageHandler injectTypedHandler(
    TypedMessageHandler instance) {
    FcmNotificationMembersInjector.injectNotificationDispatcher(instance, eventListener());
    FcmNotificationMembersInjector.injectNotificationLog(instance, logger());
    return instance;
  }

  // The versioned handler delegates to the typed handler binding.
  private VersionedMessageHandler injectVersionedHandler(
    VersionedMessageHandler instance) {
    // The whole typed chain is built before this handler gets its logger. That logger is a
    // different object from the typed handler's.
    FcmHandlerMembersInjector.injectHandlerClient(instance, typedHandlerBinding());
    FcmHandlerMembersInjector.injectHandlerNetwork(instance, logger());
    return instance;
  }

  /**
   * Nine holders must be set. The other fourteen modules have no setter and are always created
   * with their no-argument constructors in build().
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

    /**
     * Every setter rejects null at once with NullPointerException, so a bad value fails at the
     * call site rather than in build(). Calling a setter twice keeps the last value.
     */
    public Builder contextHolder(ContextHolder contextHolder) {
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
     * Sets the FriendsViewInfoHolder. Its view info is injected into NotificationEventHandler as
     * friendsViewInfo.
     */
    public Builder groupContextHolder(FriendsViewInfoHolder friendsViewInfoHolder) {
      this.friendsViewInfoHolder = Preconditions.checkNotNull(friendsViewInfoHolder);
      return this;
    }

    /**
     * Sets the GroupViewInfoProviderHolder that supplies NotificationEventHandler's group view
     * info provider.
     */
    public Builder ownerViewProvider(GroupViewInfoProviderHolder groupViewInfoProviderHolder) {
      this.groupViewInfoProviderHolder = Preconditions.checkNotNull(groupViewInfoProviderHolder);
      return this;
    }

    /**
     * The UIGroupViewInfoHolder set here reaches NotificationEventHandler through
     * GroupPresenterFactory.
     */
    public Builder iTouchEventBusHolder(UIGroupViewInfoHolder iTouchEventBusHolder) {
      this.iTouchEventBusHolder = Preconditions.checkNotNull(iTouchEventBusHolder);
      return this;
    }

    /**
     * Stored as eventBusHolder2. Its event bus is injected into NotificationEventHandler.
     */
    public Builder eventBusHolder(EventBusHolder eventBusHolder) {
      this.eventBusHolder2 = Preconditions.checkNotNull(eventBusHolder);
      return this;
    }

    /**
     * Defaults fill in the optional modules. A required holder that is still null makes
     * checkBuilderRequirement throw IllegalStateException. Checks run in order, so the first
     * missing one is reported: contextHolder, configHolder, authModule, then the six notification
     * holders.
     */
    public ServiceInjector build() {
      // The first build() always creates these modules. A second build() on the same Builder finds
      // them set and reuses the same module instances.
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
      Preconditions.checkBuilderRequirement(intentNotificationModule, NotificationModule.class);
      Preconditions.checkBuilderRequirement(thisChatModule, TextHolderWrapper.class);
      Preconditions.checkBuilderRequirement(friendsViewInfoHolder, FriendsViewInfoHolder.class);
      Preconditions.checkBuilderRequirement(groupViewInfoProviderHolder, GroupViewInfoProviderHolder.class);
      Preconditions.checkBuilderRequirement(iTouchEventBusHolder, UIGroupViewInfoHolder.class);
      Preconditions.checkBuilderRequirement(eventBusHolder2, EventBusHolder.class);
      return new FcmServiceComponent2(messageHandlerFactory, serviceModule, creatorModule, providerBindingModule, locationKeeperModule, contextHolder, loggerFactory, configHolder, credentialsProvider, authModule, unsentMessageStoreModule, fcmModule, gsonProvider, appKeyResolver, repositoryModule, friendModule, groupModule, intentNotificationModule, thisChatModule, friendsViewInfoHolder, groupViewInfoProviderHolder, iTouchEventBusHolder, eventBusHolder2);
    }
  }
}
