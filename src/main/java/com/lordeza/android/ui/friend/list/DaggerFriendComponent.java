/*
 * Implements FriendListComponent by building dependency graphs on demand for this package's
 * FriendsPresenter, FriendRequestsPresenter and the parent package's FriendsPresenter. Builder
 * gathers six required inputs and defaults nine others, the private constructor stores all
 * fifteen, and each inject call walks down the create* methods from ApiClient, Logger and
 * LocationService up through FcmTokenSource and DefaultAuthRepository to FriendRepository. Nothing
 * is cached here, so every inject call and every branch of one graph runs its providers again; one
 * list-presenter injection executes new ApiClient five times. The stored module fields are the
 * only state and never change after construction.
 */
package com.lordeza.android.ui.friend.list;

import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.FriendRequestService;
import app.api.FriendService;
import app.api.UserService;
import app.auth2.AuthServiceFactory;
import app.auth2.AuthModule;
import app.auth2.AuthRepository;
import app.auth2.AuthRepositoryFactory;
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
import app.di.providers.NotificationManager2;
import app.di.providers.NotificationManagerProvider;
import app.di.providers.NotificationModule;
import app.di.providers.NotificationCountsProvider;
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
import com.lordeza.android.ui.friend.FriendMembersInjector;
import com.lordeza.android.ui.friend.FriendProvidesFactory;

import com.lordeza.android.ui.friend.FriendsViewInfoHolder;
import com.lordeza.android.ui.friend.requests.FriendRequestsPresenter;
import com.lordeza.android.ui.friend.requests.ItemMembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFriendComponent implements FriendListComponent {
    /**
     * Sets the list presenter's repository and event bus; inject ignores the returned instance, so
     * this method is used only for its side effects.
     */
    private FriendsPresenter injectFriendsListPresenter(FriendsPresenter b) {
        // Runs the full repository chain anew on each call; that chain reaches createHttpClient
        // five times, three of them inside the auth subtree.
        FragmentMembersInjector.injectAnalytics(b, this.createFriendRepository());
        // The bus is taken from eventBusHolder, a required builder input, rather than built here.
        FragmentMembersInjector.injectEventBus(b, EventBusFactory.provide(this.eventBusHolder));
        return b;
    }
    /**
     * Same shape as the list injection, for the requests presenter:
     * ItemMembersInjector.injectPresenter receives a FriendRepository built by the full chain, and
     * the bus comes from the same holder.
     */
    private FriendRequestsPresenter injectFriendRequestsPresenter(FriendRequestsPresenter b) {
        ItemMembersInjector.injectPresenter(b, this.createFriendRepository());
        ItemMembersInjector.injectEventBus(b, EventBusFactory.provide(this.eventBusHolder));
        return b;
    }

    /**
     * The Context comes from the required contextHolder; the same holder feeds every Context in
     * this graph.
     */
    private UnsentMessageStoreImpl injectUnsentMessageStore(UnsentMessageStoreImpl b) {
        ContextInjector.injectContext(b, AppContextFactory.provideContext(this.contextHolder));
        return b;
    }

    /**
     * The only way to get a component, because the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }
    /**
     * Read only by injectFriendsScreen, not by the other two inject paths.
     */
    private final FriendsViewInfoHolder friendsViewInfoHolder;

    /**
     * provideFriend throws when the holder has no view info, so the holder must be filled before
     * inject(ui.friend.FriendsPresenter).
     */
    private com.lordeza.android.ui.friend.FriendsPresenter injectFriendsScreen(com.lordeza.android.ui.friend.FriendsPresenter b) {
        // The view info is fetched at inject time, not at build(), so filling the holder after the
        // component exists is enough.
        FriendMembersInjector.injectPresenter(b, FriendProvidesFactory.provideFriend(this.friendsViewInfoHolder));
        // Each injection runs createNotificationService again, building another MessageNotifier
        // through injectVillageNotifier.
        FriendMembersInjector.injectSettings(b, this.createNotificationService());
        return b;
    }

    /**
     * Like friendsViewInfoHolder, these are assigned once by the constructor; Builder has no
     * setters for nine of them, so those always hold the objects build() creates with no-arg
     * constructors.
     */
    private final ContextHolder contextHolder;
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
    private final FriendModule friendModule;
    private final EventBusHolder eventBusHolder;
    private final NotificationModule notificationModule;

    /**
     * Wraps a freshly injected UnsentMessageStoreImpl as the UnsentMessageStore type through
     * unsentMessageStoreModule; DefaultAuthRepository is its only consumer.
     */
    private UnsentMessageStore createUnsentMessageStore() {
        return ContextProvider.provideContext(this.unsentMessageStoreModule, this.createUnsentMessageStoreImpl());
    }

    /**
     * PreferencesLocationKeeper needs only the application Context, taken from contextHolder.
     */
    private PreferencesLocationKeeper injectPreferencesLocationKeeper(PreferencesLocationKeeper b) {
        PreferencesLocationKeeperMembersInjector.injectContext(b, AppContextFactory.provideContext(this.contextHolder));
        return b;
    }

    /**
     * Creation and injection are split: the factory returns the bare impl, and
     * injectUnsentMessageStore then sets its Context.
     */
    private UnsentMessageStoreImpl createUnsentMessageStoreImpl() {
        return this.injectUnsentMessageStore(ContextFactory.createContextHelper());
    }

    /**
     * Not cached: recomputed from appKeyResolver and the Context on every FcmTokenManager
     * injection, where it is passed to injectDeviceId.
     */
    private String getFcmToken() {
        return FcmTokenProvider.provideAppKey(this.appKeyResolver, AppContextFactory.provideContext(this.contextHolder));
    }

    /**
     * One repository build calls this three times, for FcmTokenManager, DefaultAuthRepository and
     * FriendRepositoryImpl, and each call runs the LocationServiceImpl chain again.
     */
    private LocationService createLocationService() {
        return LocationServiceProviderFactory.provideLocationService(this.providerBindingModule, this.createLocationServiceImpl());
    }

    private PreferencesLocationKeeper createPreferencesLocationKeeper() {
        return this.injectPreferencesLocationKeeper(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
    }

    /**
     * The unqualified FriendsPresenter here is this package's class; the overload taking
     * com.lordeza.android.ui.friend.FriendsPresenter is a separate type, and the compiler picks
     * between them by the argument's static type.
     */
    @Override
    public void inject(FriendsPresenter b) {
        this.injectFriendsListPresenter(b);
    }

    /**
     * Builds a full FriendRepository chain for the requests presenter, independent of any chain
     * built for the list presenter.
     */
    @Override
    public void inject(FriendRequestsPresenter b) {
        this.injectFriendRequestsPresenter(b);
    }

    /**
     * Needs no repository chain: only the view info and a notification service are set, so this
     * path never reaches ApiClient.
     */
    @Override
    public void inject(com.lordeza.android.ui.friend.FriendsPresenter b) {
        this.injectFriendsScreen(b);
    }

    /**
     * FcmTokenSource is the FcmTokenManager passed through fcmModule; only DefaultAuthRepository
     * receives it.
     */
    private FcmTokenSource createFcmTokenSource() {
        return TokenProviderFactory.provideFcmService(this.fcmModule, this.createFcmTokenManager());
    }

    /**
     * Sets the counts data from notificationModule, a NotificationManagerCompat and the Context;
     * all three come from required builder inputs.
     */
    private MessageNotifier injectVillageNotifier(MessageNotifier b) {
        MessageNotifierInjector.setData(b, NotificationCountsProvider.proxyGetData(this.notificationModule));
        MessageNotifierInjector.setNotificationManager(b, this.createNotificationManager());
        MessageNotifierInjector.setContext(b, AppContextFactory.provideContext(this.contextHolder));
        return b;
    }

    /**
     * Called only from Builder.build, which has already rejected missing required inputs and
     * filled in defaults, so no argument is null here; all fifteen parameters have different
     * declared types.
     */
    private DaggerFriendComponent(NotificationModule notificationModuleParam, ContextHolder contextHolderParam, EventBusHolder eventBusHolderParam, FriendsViewInfoHolder friendsViewInfoHolderParam, FriendModule friendModuleParam, ProviderBindingModule providerBindingModuleParam, LocationKeeperModule locationKeeperModuleParam, LoggerFactory loggerFactoryParam, ConfigHolder configHolderParam, CredentialsProvider credentialsProviderParam, AuthModule authModuleParam, UnsentMessageStoreModule unsentMessageStoreModuleParam, FcmModule fcmModuleParam, GsonProvider gsonProviderParam, AppKeyResolver appKeyResolverParam) {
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
        this.friendModule = friendModuleParam;

        this.eventBusHolder = eventBusHolderParam;

        this.friendsViewInfoHolder = friendsViewInfoHolderParam;

        this.notificationModule = notificationModuleParam;

    }

    /**
     * Runs new ApiClient on every call, with its own Gson, Logger and CredentialsStore lookups;
     * five create* methods call it: the auth, user, device, friend and friend-request services.
     */
    private ApiClient createHttpClient() {
        return new ApiClient(GsonFactory.provideGson(this.gsonProvider), AppContextFactory.provideContext(this.contextHolder), this.createLogger(), this.createCredentialsStore());
    }

    /**
     * The full name is needed because the imported SessionProvider is
     * app.di.session.SessionProvider, which injectLocationServiceImpl uses for preferences.
     */
    private NotificationManager2 createNotificationService() {
        return app.di.providers.SessionProvider.proxyGetHandler(this.notificationModule, this.createVillageNotifier());
    }

    /**
     * Five setters, each fed by its own provider call; the device id is the value getFcmToken
     * computes from appKeyResolver.
     */
    private FcmTokenManager injectFcmTokenManager(FcmTokenManager b) {
        TokenMembersInjector.injectApi(b, this.createDeviceService());
        TokenMembersInjector.injectLocationService(b, this.createLocationService());
        TokenMembersInjector.injectInstanceId(b, InstanceIdFactory.provide(this.fcmModule));
        TokenMembersInjector.injectLog(b, this.createLogger());
        TokenMembersInjector.injectDeviceId(b, this.getFcmToken());
        return b;
    }

    /**
     * The largest subtree: nine setters, and the FcmTokenSource among them carries its own
     * DeviceService, LocationService and logger beneath it.
     */
    private DefaultAuthRepository injectDefaultAuthRepository(DefaultAuthRepository b) {
        DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(b, this.createUnsentMessageStore());
        DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(b, this.createFcmTokenSource());
        DefaultAuthRepositoryMembersInjector.injectCredentialsStore(b, this.createCredentialsStore());
        DefaultAuthRepositoryMembersInjector.injectUserService(b, this.createUserService());
        DefaultAuthRepositoryMembersInjector.injectAuthService(b, this.createRepository());
        DefaultAuthRepositoryMembersInjector.injectLocationService(b, this.createLocationService());
        // authModule, checked in build(), feeds this provider as well as AuthServiceFactory,
        // UserServiceFactory and AuthRepositoryFactory.
        DefaultAuthRepositoryMembersInjector.injectAuthUserChange(b, AuthUserChangeProvider.provideAuthUserChange(this.authModule));
        DefaultAuthRepositoryMembersInjector.injectLogger(b, this.createLogger());
        DefaultAuthRepositoryMembersInjector.injectGson(b, GsonFactory.provideGson(this.gsonProvider));
        return b;
    }

    /**
     * NotificationManagerCompat is the androidx notification helper, built here from the
     * application Context.
     */
    private androidx.core.app.NotificationManagerCompat createNotificationManager() {
        return NotificationManagerProvider.proxyCreateNotificationManager(this.notificationModule, AppContextFactory.provideContext(this.contextHolder));
    }

    /**
     * TokenFactory gives the bare manager; injectFcmTokenManager must fill it before
     * createFcmTokenSource wraps it.
     */
    private FcmTokenManager createFcmTokenManager() {
        return this.injectFcmTokenManager(TokenFactory.provide());
    }

    /**
     * Returns an AuthService on its own ApiClient; injectDefaultAuthRepository hands it to
     * injectAuthService.
     */
    private AuthService createRepository() {
        return AuthServiceFactory.provideAuthService(this.authModule, this.createHttpClient());
    }

    private LocationServiceImpl injectLocationServiceImpl(LocationServiceImpl b) {
        LocationServiceImplMembersInjector.injectLocationProvider(b, this.createLocationKeeper());
        LocationServiceImplMembersInjector.injectContext(b, AppContextFactory.provideContext(this.contextHolder));
        // configHolder is read only here; build() requires it, so a missing one throws
        // IllegalStateException before any injection.
        LocationServiceImplMembersInjector.injectPrefs(b, SessionProvider.provideSession(this.configHolder));
        LocationServiceImplMembersInjector.injectLog(b, this.createLogger());
        return b;
    }

    /**
     * credentialsProvider is always the default built by build(), since Builder offers no setter
     * for it.
     */
    private CredentialsStore createCredentialsStore() {
        return StorageProvider.provideStorage(this.credentialsProvider, AppContextFactory.provideContext(this.contextHolder));
    }

    /**
     * Another new ApiClient per call; DefaultAuthRepository is the only consumer.
     */
    private UserService createUserService() {
        return UserServiceFactory.provideUserService(this.authModule, this.createHttpClient());
    }

    private LocationServiceImpl createLocationServiceImpl() {
        return this.injectLocationServiceImpl(LocationServiceImplProviderFactory.provideLocationServiceImpl());
    }

    /**
     * SyncStateFactory.newSyncState returns the FriendRepositoryImpl that
     * injectFriendRepositoryImpl then fills.
     */
    private FriendRepositoryImpl createFriendRepositoryImpl() {
        return this.injectFriendRepositoryImpl(SyncStateFactory.newSyncState());
    }

    private FriendService createFriendService() {
        return SyncDataProvider.provideSyncData(this.friendModule, this.createHttpClient());
    }

    /**
     * Setter-to-value pairing to keep when editing: injectCallback takes the AuthRepository,
     * injectLocationManager the LocationService, injectSettings the FriendRequestService and
     * injectClock the FriendService.
     */
    private FriendRepositoryImpl injectFriendRepositoryImpl(FriendRepositoryImpl b) {
        // This line pulls in the whole auth subtree, which accounts for three of the five
        // ApiClient constructions in one repository build.
        SyncStateInjector.injectCallback(b, this.createAuthRepository());
        SyncStateInjector.injectLocationManager(b, this.createLocationService());
        SyncStateInjector.injectSettings(b, this.createFriendRequestService());
        SyncStateInjector.injectClock(b, this.createFriendService());
        SyncStateInjector.injectGson(b, GsonFactory.provideGson(this.gsonProvider));
        return b;
    }

    private AuthRepository createAuthRepository() {
        return AuthRepositoryFactory.provideAuthRepository(this.authModule, this.createDefaultAuthRepository());
    }

    /**
     * DeviceService on its own ApiClient, used only by FcmTokenManager.
     */
    private DeviceService createDeviceService() {
        return FcmClientFactory.provide(this.fcmModule, this.createHttpClient());
    }

    /**
     * Top of the graph for both the list and requests presenters; friendModule is always the
     * default instance.
     */
    private FriendRepository createFriendRepository() {
        return SyncStateProvider.provideSyncState(this.friendModule, this.createFriendRepositoryImpl());
    }

    /**
     * MessageNotifierFactory creates the notifier; injectVillageNotifier then sets its data,
     * manager and Context.
     */
    private MessageNotifier createVillageNotifier() {
        return this.injectVillageNotifier(MessageNotifierFactory.newInstance());
    }

    /**
     * Hands the Context-injected PreferencesLocationKeeper to locationKeeperModule to obtain the
     * LocationKeeper type.
     */
    private LocationKeeper createLocationKeeper() {
        return LocationKeeperProviderFactory.provideLocationKeeper(this.locationKeeperModule, this.createPreferencesLocationKeeper());
    }

    private FriendRequestService createFriendRequestService() {
        return SyncHelperProvider.provideSyncHelper(this.friendModule, this.createHttpClient());
    }

    private DefaultAuthRepository createDefaultAuthRepository() {
        return this.injectDefaultAuthRepository(DefaultAuthRepositoryFactory.create());
    }

    /**
     * A new AndroidLogger is constructed on every call and given to the default loggerFactory; one
     * repository build makes ten calls: five ApiClients, three LocationServiceImpl injections,
     * FcmTokenManager and DefaultAuthRepository.
     */
    private Logger createLogger() {
        return ConfigFactory.provideConfig(this.loggerFactory, new AndroidLogger());
    }

    /**
     * Collects inputs for the component: six have setters that reject null with a
     * NullPointerException, and the other nine have no setter and are created by build() when
     * still null.
     */
    public static final class Builder {

        private FriendModule friendModule;
        private EventBusHolder eventBusHolder;
        private FriendsViewInfoHolder friendsViewInfoHolder;
        private AuthModule authModule;
        private GsonProvider gsonProvider;
        private UnsentMessageStoreModule unsentMessageStoreModule;
        private ContextHolder contextHolder;
        private AppKeyResolver appKeyResolver;
        private CredentialsProvider credentialsProvider;
        private FcmModule fcmModule;
        private LocationKeeperModule locationKeeperModule;
        private ProviderBindingModule providerBindingModule;
        /**
         * A null argument fails here rather than in build(); calling a setter again just replaces
         * the earlier value.
         */
        public Builder friendsViewInfoHolder(FriendsViewInfoHolder friendsViewInfoHolderSup) {
            this.friendsViewInfoHolder = Preconditions.checkNotNull(friendsViewInfoHolderSup);
            return this;
        }

        public Builder eventBusHolder(EventBusHolder eventBusHolderSup) {
            this.eventBusHolder = Preconditions.checkNotNull(eventBusHolderSup);
            return this;
        }

        public Builder authModule(AuthModule authModuleSup) {
            this.authModule = Preconditions.checkNotNull(authModuleSup);
            return this;
        }

        /**
         * Instances come only from DaggerFriendComponent.builder().
         */
        private Builder() {        }

        private NotificationModule notificationModule;
        private LoggerFactory loggerFactory;
        public Builder notificationModule(NotificationModule notificationModuleSup) {
            this.notificationModule = Preconditions.checkNotNull(notificationModuleSup);
            return this;
        }

        public Builder configHolder(ConfigHolder configHolderSup) {
            this.configHolder = Preconditions.checkNotNull(configHolderSup);
            return this;
        }

        private ConfigHolder configHolder;

        /**
         * Required inputs are checked in this order, so the exception names the first missing one:
         * with both contextHolder and authModule unset, it reports ContextHolder.
         */
        public FriendListComponent build() {
            Preconditions.checkBuilderRequirement(this.notificationModule, NotificationModule.class);
            Preconditions.checkBuilderRequirement(this.contextHolder, ContextHolder.class);
            Preconditions.checkBuilderRequirement(this.eventBusHolder, EventBusHolder.class);
            Preconditions.checkBuilderRequirement(this.friendsViewInfoHolder, FriendsViewInfoHolder.class);
            // Defaults are stored back into the builder fields, so a second build() reuses the
            // same module objects in a new component.
            if (this.friendModule == null) {
                this.friendModule = new FriendModule();
            }
            if (this.providerBindingModule == null) {
                this.providerBindingModule = new ProviderBindingModule();
            }
            if (this.locationKeeperModule == null) {
                this.locationKeeperModule = new LocationKeeperModule();
            }
            if (this.loggerFactory == null) {
                this.loggerFactory = new LoggerFactory();
            }
            // configHolder is checked after some defaults are filled in; a failure here leaves
            // those defaults set on the builder.
            Preconditions.checkBuilderRequirement(this.configHolder, ConfigHolder.class);
            if (this.credentialsProvider == null) {
                this.credentialsProvider = new CredentialsProvider();
            }
            Preconditions.checkBuilderRequirement(this.authModule, AuthModule.class);
            if (this.unsentMessageStoreModule == null) {
                this.unsentMessageStoreModule = new UnsentMessageStoreModule();
            }
            if (this.fcmModule == null) {
                this.fcmModule = new FcmModule();
            }
            if (this.gsonProvider == null) {
                this.gsonProvider = new GsonProvider();
            }
            if (this.appKeyResolver == null) {
                this.appKeyResolver = new AppKeyResolver();
            }
            // The argument order matches the constructor's parameter list, not the builder's field
            // order.
            return new DaggerFriendComponent(this.notificationModule, this.contextHolder, this.eventBusHolder, this.friendsViewInfoHolder, this.friendModule, this.providerBindingModule, this.locationKeeperModule, this.loggerFactory, this.configHolder, this.credentialsProvider, this.authModule, this.unsentMessageStoreModule, this.fcmModule, this.gsonProvider, this.appKeyResolver);
        }

        /**
         * Required like the other setters' values; without it build() throws at the second check.
         */
        public Builder contextHolder(ContextHolder contextHolderSup) {
            this.contextHolder = Preconditions.checkNotNull(contextHolderSup);
            return this;
        }

    }
}
