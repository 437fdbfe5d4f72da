/*
 * Wires a SubjectPresenter by hand from module objects. The Builder takes five required modules
 * and defaults the rest, and inject sets event buses, config, subject and user repositories, a
 * clock, an auth repository and a logger through SubjectMembersInjector. Each private provider
 * method builds its result on demand by calling the providers it depends on, so the object graph
 * is a tree of calls rooted at injectFoundSubjectsPresenter. Nothing is cached: each call runs its
 * factory and member injection again, so one inject runs defaultAuthRepository three times and
 * constructs twelve ApiClient objects. The final module references, read on every call, are the
 * only state the component holds.
 */
package com.lordeza.android.ui.subject;

import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;
import com.lordeza.android.service.fcm.AppKeyResolver;
import com.lordeza.android.service.fcm.TokenFactory;
import com.lordeza.android.service.fcm.TokenMembersInjector;
import com.lordeza.android.service.fcm.FcmClientFactory;
import com.lordeza.android.service.fcm.EventBusFactory;
import com.lordeza.android.service.fcm.EventBusHolder;
import com.lordeza.android.service.fcm.FcmModule;
import com.lordeza.android.service.fcm.FcmTokenManager;
import com.lordeza.android.service.fcm.FcmTokenProvider;
import com.lordeza.android.service.fcm.FcmTokenSource;
import com.lordeza.android.service.fcm.TokenProviderFactory;
import com.lordeza.android.service.fcm.InstanceIdFactory;
import com.lordeza.android.service.location.EventBusProvider;
import com.lordeza.android.service.location.EventBusProviderFactory;
import com.lordeza.android.service.location.LocationKeeper;
import com.lordeza.android.service.location.LocationKeeperModule;
import com.lordeza.android.service.location.LocationKeeperProviderFactory;
import com.lordeza.android.service.location.LocationService;
import com.lordeza.android.service.location.LocationServiceImpl;
import com.lordeza.android.service.location.LocationServiceImplProviderFactory;
import com.lordeza.android.service.location.LocationServiceImplMembersInjector;
import com.lordeza.android.service.location.ProviderBindingModule;
import com.lordeza.android.service.location.LocationServiceProviderFactory;
import com.lordeza.android.service.location.PreferencesLocationKeeper;
import com.lordeza.android.service.location.PreferencesLocationKeeperProviderFactory;
import com.lordeza.android.service.location.PreferencesLocationKeeperMembersInjector;
import dagger.internal.Preconditions;
import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.SearchService;
import app.api.SubjectService;
import app.api.UserService;
import app.json.GsonFactory;
import app.json.GsonProvider;
import app.di.session.context.UnsentMessageStoreModule;
import app.di.account.AccountStoreProvider;
import app.di.account.AccountRepositoryProvider;
import app.di.account.AccountProvider;
import app.di.account.AccountFactory;
import app.di.account.AccountInjector;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextProvider;
import app.di.session.context.ContextInjector;
import app.auth2.AuthModule;
import app.auth2.AuthRepository;
import app.auth2.AuthRepositoryFactory;
import app.auth2.AuthServiceFactory;
import app.auth2.AuthUserChangeProvider;
import app.auth2.UserServiceFactory;
import app.auth2.DefaultAuthRepository;
import app.auth2.DefaultAuthRepositoryFactory;
import app.auth2.DefaultAuthRepositoryMembersInjector;
import app.clock.Clock;
import app.clock.AuthProvider;
import app.clock.ClockProvider;
import app.clock.SystemClock;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.account.SubjectModule;
import app.di.account.SubjectRepository;
import app.di.account.SubjectRepositoryImpl;
import app.di.messaging.SharedPreferencesUserStorage;
import app.di.messaging.LocationFactory;
import app.di.messaging.LocationInjector;
import app.di.messaging.UserModule;
import app.di.messaging.UserRepository;
import app.di.messaging.UserRepositoryImpl;
import app.di.messaging.MessagingFactory;
import app.di.messaging.MessagingInjector;
import app.di.messaging.MessagingProvider;
import app.di.messaging.MessageServiceProvider;
import app.di.messaging.UserStorage;
import app.di.messaging.UserStorageModule;
import app.di.messaging.SessionHolderProvider;

/**
 * Component that builds the dependency graph of {@link SubjectPresenter} and injects it.
 */
public final class FoundSubjectsComponent implements PresenterAware {
    /**
     * The private constructor sets these module fields once. eventBusProvider, eventBusHolder,
     * configModule, appModule and authModule come from the Builder's required setters, and the
     * other twelve are default instances created in build().
     */
    private final EventBusProvider eventBusProvider;
    private final EventBusHolder eventBusHolder;
    /**
     * SessionProvider reads this both for the presenter's config and for the prefs of every
     * LocationServiceImpl.
     */
    private final ConfigHolder configModule;
    /**
     * Supplies the Android context for ApiClient, the credentials store, the app key, the location
     * keeper and service, the unsent-message store and the shared-preferences user storage.
     * build() throws if it was never set.
     */
    private final ContextHolder appModule;
    private final UnsentMessageStoreModule accountStoreModule;
    private final GsonProvider gsonModule;
    private final CredentialsProvider credentialsModule;
    private final LoggerFactory loggerModule;
    private final FcmModule fcmModule;
    private final LocationKeeperModule locationKeeperModule;
    private final ProviderBindingModule locationServiceModule;
    /**
     * Combined with the app context in appKey() to give the device id string for the FCM token
     * manager.
     */
    private final AppKeyResolver appKeyResolver;
    private final AuthModule authModule;
    private final SubjectModule subjectModule;
    private final UserStorageModule userStorageModule;
    private final UserModule userModule;
    private final ClockProvider clockModule;

    /**
     * Only injectUserRepositoryImpl uses this. The module wraps a storage that was built and given
     * its context just before.
     */
    private UserStorage userStorage() {
        return SessionHolderProvider.provideSessionHolder(userStorageModule, sharedPreferencesUserStorage());
    }

    /**
     * The context is injected before the storage is returned, so the session-holder module never
     * receives a storage without one.
     */
    private SharedPreferencesUserStorage sharedPreferencesUserStorage() {
        SharedPreferencesUserStorage storage = LocationFactory.createLocation();
        injectSharedPreferencesUserStorage(storage);
        return storage;
    }

    /**
     * Starting point for every construction. build() then throws unless configModule,
     * eventBusProvider, eventBusHolder, appModule and authModule were all set.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call makes a new ApiClient with its own logger and credentials store. The six service
     * providers below all call this, so no two services share a client.
     */
    private ApiClient apiClient() {
        return new ApiClient(GsonFactory.provideGson(gsonModule), AppContextFactory.provideContext(appModule),
                logger(), credentialsStore());
    }

    private AuthService authService() {
        return AuthServiceFactory.provideAuthService(authModule, apiClient());
    }

    /**
     * Called three times per inject (by the subject repository, the user repository and the
     * presenter), each time running defaultAuthRepository and its whole injection again.
     */
    private AuthRepository authRepository() {
        return AuthRepositoryFactory.provideAuthRepository(authModule, defaultAuthRepository());
    }

    /**
     * The repository is created first and then injected, so the auth module only ever receives a
     * repository whose nine dependencies are set.
     */
    private DefaultAuthRepository defaultAuthRepository() {
        DefaultAuthRepository repository = DefaultAuthRepositoryFactory.create();
        injectDefaultAuthRepository(repository);
        return repository;
    }

    /**
     * Each call wraps a new AndroidLogger. apiClient and most injectors call this, so many logger
     * objects are created per inject.
     */
    private Logger logger() {
        return ConfigFactory.provideConfig(loggerModule, new AndroidLogger());
    }

    /**
     * The Builder has no setter for clockModule, so it is always the default ClockProvider. A new
     * SystemClock is passed to it on every call.
     */
    private Clock clock() {
        return AuthProvider.provideAuth(clockModule, new SystemClock());
    }

    /**
     * Only DefaultAuthRepository injection needs this, and it sees the manager through the
     * FcmTokenSource type.
     */
    private FcmTokenSource fcmTokenManager() {
        return TokenProviderFactory.provideFcmService(fcmModule, defaultFcmTokenManager());
    }

    private FcmTokenManager defaultFcmTokenManager() {
        FcmTokenManager manager = TokenFactory.provide();
        injectDefaultFcmTokenManager(manager);
        return manager;
    }

    /**
     * Only LocationServiceImpl injection consumes this, so each location service build runs the
     * keeper's factory and context injection again.
     */
    private LocationKeeper locationKeeper() {
        return LocationKeeperProviderFactory.provideLocationKeeper(locationKeeperModule, preferencesLocationKeeper());
    }

    private PreferencesLocationKeeper preferencesLocationKeeper() {
        PreferencesLocationKeeper keeper = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
        injectPreferencesLocationKeeper(keeper);
        return keeper;
    }

    /**
     * Requested twice per auth graph (by the token manager and by the repository) plus once each
     * by the subject and user repositories, so eight times per inject. Every request runs the
     * factory and injection again.
     */
    private LocationService locationService() {
        return LocationServiceProviderFactory.provideLocationService(locationServiceModule, locationServiceImpl());
    }

    private LocationServiceImpl locationServiceImpl() {
        LocationServiceImpl service = LocationServiceImplProviderFactory.provideLocationServiceImpl();
        injectLocationServiceImpl(service);
        return service;
    }

    /**
     * Each call asks the credentials module for a store over the app context. ApiClient and
     * DefaultAuthRepository each call this separately.
     */
    private CredentialsStore credentialsStore() {
        return StorageProvider.provideStorage(credentialsModule, AppContextFactory.provideContext(appModule));
    }

    /**
     * The resulting String becomes the token manager's device id through injectDeviceId.
     */
    private String appKey() {
        return FcmTokenProvider.provideAppKey(appKeyResolver, AppContextFactory.provideContext(appModule));
    }

    /**
     * Returns the same UserService type as userService(), but provided by authModule.
     * DefaultAuthRepository gets this one, while UserRepositoryImpl gets the userModule one.
     */
    private UserService authUserService() {
        return UserServiceFactory.provideUserService(authModule, apiClient());
    }

    private UserService userService() {
        return MessageServiceProvider.provideService(userModule, apiClient());
    }

    /**
     * The Builder has no setter for subjectModule, so this method and searchService always use the
     * default module's bindings, each over a fresh ApiClient.
     */
    private SubjectService subjectService() {
        return AccountStoreProvider.provideStore(subjectModule, apiClient());
    }

    private SearchService searchService() {
        return AccountRepositoryProvider.provideRepository(subjectModule, apiClient());
    }

    /**
     * Injection pulls in one full auth graph, a location service, and the subject and search
     * services. That accounts for five of the twelve ApiClient objects made per inject.
     */
    private SubjectRepository subjectRepository() {
        return AccountProvider.provideAccount(subjectModule, subjectRepositoryImpl());
    }

    private SubjectRepositoryImpl subjectRepositoryImpl() {
        SubjectRepositoryImpl repository = AccountFactory.createAccount();
        injectSubjectRepositoryImpl(repository);
        return repository;
    }

    /**
     * Only the FCM token manager uses this, as its API dependency.
     */
    private DeviceService deviceService() {
        return FcmClientFactory.provide(fcmModule, apiClient());
    }

    /**
     * Given only to DefaultAuthRepository as its unsent-message store. The wrapped implementation
     * is context-injected first.
     */
    private UnsentMessageStore accountStore() {
        return ContextProvider.provideContext(accountStoreModule, preferencesAccountStore());
    }

    private UnsentMessageStoreImpl preferencesAccountStore() {
        UnsentMessageStoreImpl store = ContextFactory.createContextHelper();
        injectPreferencesAccountStore(store);
        return store;
    }

    /**
     * Injection pulls in a separate auth graph, a location service, user storage and userModule's
     * UserService, which together account for four ApiClient objects.
     */
    private UserRepository userRepository() {
        return MessagingProvider.provideMessaging(userModule, userRepositoryImpl());
    }

    private UserRepositoryImpl userRepositoryImpl() {
        UserRepositoryImpl repository = MessagingFactory.createMessaging();
        injectUserRepositoryImpl(repository);
        return repository;
    }

    /**
     * Only Builder.build() calls this, after it has replaced every null optional module with a
     * default or thrown. The parameters are in a different order from the fields, so a new module
     * must be added at matching positions both here and in the build() call.
     */
    private FoundSubjectsComponent(ConfigHolder configModule, ClockProvider clockModule,
            EventBusProvider eventBusProvider, EventBusHolder eventBusHolder, SubjectModule subjectModule,
            ProviderBindingModule locationServiceModule, LocationKeeperModule locationKeeperModule,
            ContextHolder appModule, CredentialsProvider credentialsModule, UserModule userModule,
            UserStorageModule userStorageModule, LoggerFactory loggerModule, AuthModule authModule,
            UnsentMessageStoreModule accountStoreModule, FcmModule fcmModule, GsonProvider gsonModule,
            AppKeyResolver appKeyResolver) {
        this.eventBusProvider = eventBusProvider;
        this.eventBusHolder = eventBusHolder;
        this.configModule = configModule;
        this.appModule = appModule;
        this.accountStoreModule = accountStoreModule;
        this.gsonModule = gsonModule;
        this.credentialsModule = credentialsModule;
        this.loggerModule = loggerModule;
        this.fcmModule = fcmModule;
        this.locationKeeperModule = locationKeeperModule;
        this.locationServiceModule = locationServiceModule;
        this.appKeyResolver = appKeyResolver;
        this.authModule = authModule;
        this.subjectModule = subjectModule;
        this.userStorageModule = userStorageModule;
        this.userModule = userModule;
        this.clockModule = clockModule;
    }

    /**
     * The component keeps no results between calls, so each inject rebuilds every repository,
     * service and store for that presenter.
     */
    @Override
    public void inject(SubjectPresenter presenter) {
        injectFoundSubjectsPresenter(presenter);
    }

    private UnsentMessageStoreImpl injectPreferencesAccountStore(UnsentMessageStoreImpl store) {
        ContextInjector.injectContext(store, AppContextFactory.provideContext(appModule));
        return store;
    }

    private PreferencesLocationKeeper injectPreferencesLocationKeeper(PreferencesLocationKeeper keeper) {
        PreferencesLocationKeeperMembersInjector.injectContext(keeper, AppContextFactory.provideContext(appModule));
        return keeper;
    }

    /**
     * Each argument is built just before its setter runs. If a provider throws (for example inside
     * an auth graph), the setters already called stay applied and the presenter is left partly
     * injected.
     */
    private SubjectPresenter injectFoundSubjectsPresenter(SubjectPresenter presenter) {
        // The first slot gets the location package's event bus and the second gets the FCM
        // package's. Both depend only on holders supplied to the Builder.
        SubjectMembersInjector.injectEventBus(presenter,
                EventBusProviderFactory.provideEventBus(eventBusProvider));
        SubjectMembersInjector.injectSecondEventBus(presenter,
                EventBusFactory.provide(eventBusHolder));
        SubjectMembersInjector.injectConfig(presenter, SessionProvider.provideSession(configModule));
        // The subject repository goes first, so its auth graph is the first of the three built per
        // inject.
        SubjectMembersInjector.injectSubjectRepository(presenter, subjectRepository());
        SubjectMembersInjector.injectUserRepository(presenter, userRepository());
        SubjectMembersInjector.injectClock(presenter, clock());
        SubjectMembersInjector.injectAuthRepository(presenter, authRepository());
        SubjectMembersInjector.injectLogger(presenter, logger());
        return presenter;
    }

    /**
     * The keeper is built before anything is set on the service, so a failure there propagates
     * before the service reaches LocationServiceProviderFactory.
     */
    private LocationServiceImpl injectLocationServiceImpl(LocationServiceImpl service) {
        LocationServiceImplMembersInjector.injectLocationProvider(service, locationKeeper());
        LocationServiceImplMembersInjector.injectContext(service, AppContextFactory.provideContext(appModule));
        LocationServiceImplMembersInjector.injectPrefs(service, SessionProvider.provideSession(configModule));
        LocationServiceImplMembersInjector.injectLog(service, logger());
        return service;
    }

    /**
     * deviceService brings this manager's single ApiClient. The locationService built here is
     * requested separately from the one the auth repository gets.
     */
    private FcmTokenManager injectDefaultFcmTokenManager(FcmTokenManager manager) {
        TokenMembersInjector.injectApi(manager, deviceService());
        TokenMembersInjector.injectLocationService(manager, locationService());
        TokenMembersInjector.injectInstanceId(manager, InstanceIdFactory.provide(fcmModule));
        TokenMembersInjector.injectLog(manager, logger());
        TokenMembersInjector.injectDeviceId(manager, appKey());
        return manager;
    }

    /**
     * The setters run in the order shown. The token source, user service and auth service each
     * lead to a new ApiClient, three per auth graph.
     */
    private DefaultAuthRepository injectDefaultAuthRepository(DefaultAuthRepository repository) {
        DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(repository, accountStore());
        DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(repository, fcmTokenManager());
        DefaultAuthRepositoryMembersInjector.injectLogger(repository, logger());
        DefaultAuthRepositoryMembersInjector.injectUserService(repository, authUserService());
        DefaultAuthRepositoryMembersInjector.injectAuthService(repository, authService());
        DefaultAuthRepositoryMembersInjector.injectLocationService(repository, locationService());
        // This value depends only on the authModule handed to the Builder.
        DefaultAuthRepositoryMembersInjector.injectAuthUserChange(repository, AuthUserChangeProvider.provideAuthUserChange(authModule));
        DefaultAuthRepositoryMembersInjector.injectCredentialsStore(repository, credentialsStore());
        DefaultAuthRepositoryMembersInjector.injectGson(repository, GsonFactory.provideGson(gsonModule));
        return repository;
    }

    /**
     * The repository gets authRepository through injectAnalytics, plus its own location service,
     * search and subject services, and a Gson from the gson module.
     */
    private SubjectRepositoryImpl injectSubjectRepositoryImpl(SubjectRepositoryImpl repository) {
        AccountInjector.injectAnalytics(repository, authRepository());
        AccountInjector.injectLocation(repository, locationService());
        AccountInjector.injectRepository(repository, searchService());
        AccountInjector.injectStore(repository, subjectService());
        AccountInjector.injectGson(repository, GsonFactory.provideGson(gsonModule));
        return repository;
    }

    private SharedPreferencesUserStorage injectSharedPreferencesUserStorage(SharedPreferencesUserStorage storage) {
        LocationInjector.injectContext(storage, AppContextFactory.provideContext(appModule));
        return storage;
    }

    /**
     * Follows the same shape as the subject repository: a separate auth graph through
     * injectAnalytics, then location service, user storage, Gson, logger and userModule's
     * UserService.
     */
    private UserRepositoryImpl injectUserRepositoryImpl(UserRepositoryImpl repository) {
        MessagingInjector.injectAnalytics(repository, authRepository());
        MessagingInjector.injectLocation(repository, locationService());
        MessagingInjector.injectSession(repository, userStorage());
        MessagingInjector.injectGson(repository, GsonFactory.provideGson(gsonModule));
        MessagingInjector.injectLogger(repository, logger());
        MessagingInjector.injectService(repository, userService());
        return repository;
    }

    /**
     * All five setters are required by build(). The other twelve fields have no setter and only
     * ever receive defaults inside build().
     */
    public static final class Builder {
        private ConfigHolder configModule;
        private ClockProvider clockModule;
        private EventBusProvider eventBusProvider;
        private EventBusHolder eventBusHolder;
        private SubjectModule subjectModule;
        private ProviderBindingModule locationServiceModule;
        private LocationKeeperModule locationKeeperModule;
        private ContextHolder appModule;
        private CredentialsProvider credentialsModule;
        private UserModule userModule;
        private UserStorageModule userStorageModule;
        private LoggerFactory loggerModule;
        private AuthModule authModule;
        private UnsentMessageStoreModule accountStoreModule;
        private FcmModule fcmModule;
        private GsonProvider gsonModule;
        private AppKeyResolver appKeyResolver;

        /**
         * Dagger's checkNotNull throws NullPointerException at once on null, and a repeated call
         * replaces the earlier value. Each setter returns this for chaining.
         */
        public Builder configModule(ConfigHolder configModule) {
            this.configModule = Preconditions.checkNotNull(configModule);
            return this;
        }

        /**
         * Private, so builder() is the only way to get an instance.
         */
        private Builder() {}

        public Builder eventBusProvider(EventBusProvider eventBusProvider) {
            this.eventBusProvider = Preconditions.checkNotNull(eventBusProvider);
            return this;
        }

        public Builder eventBusHolder(EventBusHolder eventBusHolder) {
            this.eventBusHolder = Preconditions.checkNotNull(eventBusHolder);
            return this;
        }

        public Builder appModule(ContextHolder appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder authModule(AuthModule authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }

        /**
         * Checks and defaults run in constructor-parameter order, and the first unset required
         * module throws IllegalStateException naming its class. For example, with configModule set
         * but eventBusProvider not, the eventBusProvider check fails before eventBusHolder is
         * examined. Defaults are written into the Builder's own fields, so calling build() again
         * passes those same default module objects to the second component.
         */
        public PresenterAware build() {
            Preconditions.checkBuilderRequirement(configModule, ConfigHolder.class);
            if (clockModule == null) {
                clockModule = new ClockProvider();
            }
            Preconditions.checkBuilderRequirement(eventBusProvider, EventBusProvider.class);
            Preconditions.checkBuilderRequirement(eventBusHolder, EventBusHolder.class);
            if (subjectModule == null) {
                subjectModule = new SubjectModule();
            }
            if (locationServiceModule == null) {
                locationServiceModule = new ProviderBindingModule();
            }
            if (locationKeeperModule == null) {
                locationKeeperModule = new LocationKeeperModule();
            }
            Preconditions.checkBuilderRequirement(appModule, ContextHolder.class);
            if (credentialsModule == null) {
                credentialsModule = new CredentialsProvider();
            }
            if (userModule == null) {
                userModule = new UserModule();
            }
            if (userStorageModule == null) {
                userStorageModule = new UserStorageModule();
            }
            if (loggerModule == null) {
                loggerModule = new LoggerFactory();
            }
            Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
            if (accountStoreModule == null) {
                accountStoreModule = new UnsentMessageStoreModule();
            }
            if (fcmModule == null) {
                fcmModule = new FcmModule();
            }
            if (gsonModule == null) {
                gsonModule = new GsonProvider();
            }
            if (appKeyResolver == null) {
                appKeyResolver = new AppKeyResolver();
            }
            // Returned as PresenterAware, so callers hold the component only through that
            // interface type.
            return new FoundSubjectsComponent(configModule, clockModule, eventBusProvider, eventBusHolder,
                    subjectModule, locationServiceModule, locationKeeperModule, appModule, credentialsModule,
                    userModule, userStorageModule, loggerModule, authModule, accountStoreModule, fcmModule,
                    gsonModule, appKeyResolver);
        }
    }
}
