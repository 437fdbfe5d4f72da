package com.lordeza.android.ui.subject;

import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.AppModule;
import com.lordeza.android.service.fcm.AppKeyFactory;
import com.lordeza.android.service.fcm.AppKeyResolver;
import com.lordeza.android.service.fcm.DefaultFcmTokenManager;
import com.lordeza.android.service.fcm.DefaultFcmTokenManagerFactory;
import com.lordeza.android.service.fcm.DefaultFcmTokenManagerInjector;
import com.lordeza.android.service.fcm.DeviceServiceFactory;
import com.lordeza.android.service.fcm.EventBusFactory;
import com.lordeza.android.service.fcm.EventBusHolder;
import com.lordeza.android.service.fcm.FcmModule;
import com.lordeza.android.service.fcm.FcmTokenManager;
import com.lordeza.android.service.fcm.FcmTokenProvider;
import com.lordeza.android.service.fcm.InstanceIdFactory;
import com.lordeza.android.service.location.EventBusProvider;
import com.lordeza.android.service.location.EventBusProviderFactory;
import com.lordeza.android.service.location.LocationKeeper;
import com.lordeza.android.service.location.LocationKeeperModule;
import com.lordeza.android.service.location.LocationKeeperProvider;
import com.lordeza.android.service.location.LocationService;
import com.lordeza.android.service.location.LocationServiceImpl;
import com.lordeza.android.service.location.LocationServiceImplFactory;
import com.lordeza.android.service.location.LocationServiceImplInjector;
import com.lordeza.android.service.location.ProviderBindingModule;
import com.lordeza.android.service.location.LocationServiceProvider;
import com.lordeza.android.service.location.PreferencesLocationKeeper;
import com.lordeza.android.service.location.PreferencesLocationKeeperFactory;
import com.lordeza.android.service.location.PreferencesLocationKeeperInjector;
import dagger.internal.Preconditions;
import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.SearchService;
import app.api.SubjectService;
import app.api.UserService;
import shared.core.app.api.json.GsonModule;
import app.json.GsonProvider;
import shared.core.app.data.account.local.AccountStore;
import shared.core.app.data.account.local.AccountStoreModule;
import app.di.account.AccountStoreProvider;
import shared.core.app.data.account.local.PreferencesAccountStore;
import shared.core.app.data.account.local.PreferencesAccountStoreFactory;
import shared.core.app.data.account.local.PreferencesAccountStoreInjector;
import app.auth2.AuthModule;
import app.auth2.AuthRepository;
import shared.core.app.data.auth.AuthRepositoryProvider;
import shared.core.app.data.auth.AuthServiceFactory;
import shared.core.app.data.auth.AuthUserChangeProvider;
import shared.core.app.data.auth.AuthUserServiceFactory;
import app.auth2.DefaultAuthRepository;
import shared.core.app.data.auth.DefaultAuthRepositoryFactory;
import shared.core.app.data.auth.DefaultAuthRepositoryInjector;
import app.clock.Clock;
import shared.core.app.data.clock.ClockModule;
import app.clock.ClockProvider;
import app.clock.SystemClock;
import shared.core.app.data.config.ConfigModule;
import shared.core.app.data.config.ConfigProvider;
import shared.core.app.data.credentials.CredentialsModule;
import app.credentials.CredentialsStore;
import shared.core.app.data.credentials.CredentialsStoreProvider;
import shared.core.app.data.credentials.DefaultCredentialsStore;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import shared.core.app.data.logging.LoggerModule;
import shared.core.app.data.subject.SearchServiceFactory;
import app.di.account.SubjectModule;
import app.di.account.SubjectRepository;
import app.di.account.SubjectRepositoryImpl;
import shared.core.app.data.subject.SubjectRepositoryImplFactory;
import shared.core.app.data.subject.SubjectRepositoryImplInjector;
import shared.core.app.data.subject.SubjectRepositoryProvider;
import shared.core.app.data.subject.SubjectServiceFactory;
import app.di.messaging.SharedPreferencesUserStorage;
import shared.core.app.data.user.SharedPreferencesUserStorageFactory;
import shared.core.app.data.user.SharedPreferencesUserStorageInjector;
import app.di.messaging.UserModule;
import app.di.messaging.UserRepository;
import app.di.messaging.UserRepositoryImpl;
import shared.core.app.data.user.UserRepositoryImplFactory;
import shared.core.app.data.user.UserRepositoryImplInjector;
import shared.core.app.data.user.UserRepositoryProvider;
import shared.core.app.data.user.UserServiceFactory;
import app.di.messaging.UserStorage;
import app.di.messaging.UserStorageModule;
import shared.core.app.data.user.UserStorageProvider;

/**
 * Component that builds the dependency graph of {@link FoundSubjectsPresenter} and injects it.
 */
public final class FoundSubjectsComponent implements PresenterAware {
    /**
     * Module and bus sources kept for the life of the component; the Builder ensures none is null.
     * Nothing below is cached, so each inject call rebuilds the whole graph.
     */
    private final EventBusProvider eventBusProvider;
    private final EventBusHolder eventBusHolder;
    private final ConfigModule configModule;
    private final AppModule appModule;
    private final AccountStoreModule accountStoreModule;
    private final GsonModule gsonModule;
    private final CredentialsModule credentialsModule;
    private final LoggerModule loggerModule;
    private final FcmModule fcmModule;
    private final LocationKeeperModule locationKeeperModule;
    private final ProviderBindingModule locationServiceModule;
    private final AppKeyResolver appKeyResolver;
    private final AuthModule authModule;
    private final SubjectModule subjectModule;
    private final UserStorageModule userStorageModule;
    private final UserModule userModule;
    private final ClockModule clockModule;

    /**
     * Backed by a new SharedPreferencesUserStorage on every call, which receives the application
     * context before it reaches the provider.
     */
    private UserStorage userStorage() {
        return UserStorageProvider.provideUserStorage(userStorageModule, sharedPreferencesUserStorage());
    }

    private SharedPreferencesUserStorage sharedPreferencesUserStorage() {
        SharedPreferencesUserStorage storage = SharedPreferencesUserStorageFactory.newInstance();
        injectSharedPreferencesUserStorage(storage);
        return storage;
    }

    /**
     * configModule, eventBusProvider, eventBusHolder, appModule and authModule have no default and
     * must be set on the returned Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call constructs a new ApiClient. One presenter injection creates twelve: five for the
     * subject repository, four for the user repository and three for the presenter's own auth
     * repository.
     */
    private ApiClient apiClient() {
        return new ApiClient(GsonProvider.provideGson(gsonModule), AppContextFactory.provideContext(appModule),
                credentialsStore(), logger());
    }

    private AuthService authService() {
        return AuthServiceFactory.provideAuthService(authModule, apiClient());
    }

    /**
     * Every call builds a separate DefaultAuthRepository. The presenter, the subject repository
     * and the user repository each hold a different one.
     */
    private AuthRepository authRepository() {
        return AuthRepositoryProvider.provideAuthRepository(authModule, defaultAuthRepository());
    }

    /**
     * The instance from newInstance is unusable until injectDefaultAuthRepository has set its
     * members; keep both steps together and in this order.
     */
    private DefaultAuthRepository defaultAuthRepository() {
        DefaultAuthRepository repository = DefaultAuthRepositoryFactory.newInstance();
        injectDefaultAuthRepository(repository);
        return repository;
    }

    private Logger logger() {
        return LoggerFactory.provideLogger(loggerModule, AppContextFactory.provideContext(appModule));
    }

    /**
     * The Builder has no setter for clockModule, so it is always the default ClockModule. A new
     * SystemClock is passed to it on every call.
     */
    private Clock clock() {
        return ClockProvider.provideClock(clockModule, new SystemClock());
    }

    private FcmTokenManager fcmTokenManager() {
        return FcmTokenProvider.provideFcmTokenManager(fcmModule, defaultFcmTokenManager());
    }

    private DefaultFcmTokenManager defaultFcmTokenManager() {
        DefaultFcmTokenManager manager = DefaultFcmTokenManagerFactory.newInstance();
        injectDefaultFcmTokenManager(manager);
        return manager;
    }

    private LocationKeeper locationKeeper() {
        return LocationKeeperProvider.provideLocationKeeper(locationKeeperModule, preferencesLocationKeeper());
    }

    private PreferencesLocationKeeper preferencesLocationKeeper() {
        PreferencesLocationKeeper keeper = PreferencesLocationKeeperFactory.newInstance();
        injectPreferencesLocationKeeper(keeper);
        return keeper;
    }

    private LocationService locationService() {
        return LocationServiceProvider.provideLocationService(locationServiceModule, locationServiceImpl());
    }

    private LocationServiceImpl locationServiceImpl() {
        LocationServiceImpl service = LocationServiceImplFactory.newInstance();
        injectLocationServiceImpl(service);
        return service;
    }

    /**
     * A new DefaultCredentialsStore is passed to the provider on every call. Consumers cannot rely
     * on sharing one instance.
     */
    private CredentialsStore credentialsStore() {
        return CredentialsStoreProvider.provideCredentialsStore(credentialsModule, new DefaultCredentialsStore());
    }

    private String appKey() {
        return AppKeyFactory.provideAppKey(appKeyResolver, AppContextFactory.provideContext(appModule));
    }

    /**
     * Comes through authModule and goes only to DefaultAuthRepository. Do not swap it with
     * userService(), which has the same type.
     */
    private UserService authUserService() {
        return AuthUserServiceFactory.provideUserService(authModule, apiClient());
    }

    /**
     * Comes through userModule and goes only to UserRepositoryImpl.
     */
    private UserService userService() {
        return UserServiceFactory.provideUserService(userModule, apiClient());
    }

    private SubjectService subjectService() {
        return SubjectServiceFactory.provideSubjectService(subjectModule, apiClient());
    }

    private SearchService searchService() {
        return SearchServiceFactory.provideSearchService(subjectModule, apiClient());
    }

    private SubjectRepository subjectRepository() {
        return SubjectRepositoryProvider.provideSubjectRepository(subjectModule, subjectRepositoryImpl());
    }

    private SubjectRepositoryImpl subjectRepositoryImpl() {
        SubjectRepositoryImpl repository = SubjectRepositoryImplFactory.newInstance();
        injectSubjectRepositoryImpl(repository);
        return repository;
    }

    private DeviceService deviceService() {
        return DeviceServiceFactory.provideDeviceService(fcmModule, apiClient());
    }

    private AccountStore accountStore() {
        return AccountStoreProvider.provideAccountStore(accountStoreModule, preferencesAccountStore());
    }

    private PreferencesAccountStore preferencesAccountStore() {
        PreferencesAccountStore store = PreferencesAccountStoreFactory.newInstance();
        injectPreferencesAccountStore(store);
        return store;
    }

    private UserRepository userRepository() {
        return UserRepositoryProvider.provideUserRepository(userModule, userRepositoryImpl());
    }

    private UserRepositoryImpl userRepositoryImpl() {
        UserRepositoryImpl repository = UserRepositoryImplFactory.newInstance();
        injectUserRepositoryImpl(repository);
        return repository;
    }

    /**
     * Only Builder.build() calls this, after every required argument has been checked and every
     * optional one defaulted. Each parameter has a distinct type, so a swapped argument does not
     * compile.
     */
    private FoundSubjectsComponent(ConfigModule configModule, ClockModule clockModule,
            EventBusProvider eventBusProvider, EventBusHolder eventBusHolder, SubjectModule subjectModule,
            ProviderBindingModule locationServiceModule, LocationKeeperModule locationKeeperModule,
            AppModule appModule, CredentialsModule credentialsModule, UserModule userModule,
            UserStorageModule userStorageModule, LoggerModule loggerModule, AuthModule authModule,
            AccountStoreModule accountStoreModule, FcmModule fcmModule, GsonModule gsonModule,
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
     * Builds fresh dependencies for the presenter. Injecting the same presenter twice replaces its
     * members with new instances.
     */
    @Override
    public void inject(FoundSubjectsPresenter presenter) {
        injectFoundSubjectsPresenter(presenter);
    }

    private PreferencesAccountStore injectPreferencesAccountStore(PreferencesAccountStore store) {
        PreferencesAccountStoreInjector.injectContext(store, AppContextFactory.provideContext(appModule));
        return store;
    }

    private PreferencesLocationKeeper injectPreferencesLocationKeeper(PreferencesLocationKeeper keeper) {
        PreferencesLocationKeeperInjector.injectContext(keeper, AppContextFactory.provideContext(appModule));
        return keeper;
    }

    /**
     * The location event bus comes from eventBusProvider and the message event bus from
     * eventBusHolder. Both sources must be supplied to the Builder, and their types differ, so the
     * two buses are not interchangeable.
     */
    private FoundSubjectsPresenter injectFoundSubjectsPresenter(FoundSubjectsPresenter presenter) {
        FoundSubjectsPresenterInjector.injectLocationEventBus(presenter,
                EventBusProviderFactory.provideEventBus(eventBusProvider));
        FoundSubjectsPresenterInjector.injectMessageEventBus(presenter,
                EventBusFactory.provideEventBus(eventBusHolder));
        // Config and clock come straight from their modules; the remaining members each build
        // their own dependency chain, so the order of these steps carries no data.
        FoundSubjectsPresenterInjector.injectConfig(presenter, ConfigProvider.provideConfig(configModule));
        FoundSubjectsPresenterInjector.injectSubjectRepository(presenter, subjectRepository());
        FoundSubjectsPresenterInjector.injectUserRepository(presenter, userRepository());
        FoundSubjectsPresenterInjector.injectClock(presenter, clock());
        FoundSubjectsPresenterInjector.injectAuthRepository(presenter, authRepository());
        FoundSubjectsPresenterInjector.injectCredentialsStore(presenter, credentialsStore());
        return presenter;
    }

    /**
     * Each LocationServiceImpl gets its own new PreferencesLocationKeeper and credentials store.
     * One presenter injection creates eight location services in total.
     */
    private LocationServiceImpl injectLocationServiceImpl(LocationServiceImpl service) {
        LocationServiceImplInjector.injectLocationKeeper(service, locationKeeper());
        LocationServiceImplInjector.injectContext(service, AppContextFactory.provideContext(appModule));
        LocationServiceImplInjector.injectConfig(service, ConfigProvider.provideConfig(configModule));
        LocationServiceImplInjector.injectCredentialsStore(service, credentialsStore());
        return service;
    }

    /**
     * The token manager gets its own DeviceService and LocationService, separate from those of the
     * auth repository that holds it.
     */
    private DefaultFcmTokenManager injectDefaultFcmTokenManager(DefaultFcmTokenManager manager) {
        DefaultFcmTokenManagerInjector.injectDeviceService(manager, deviceService());
        DefaultFcmTokenManagerInjector.injectLocationService(manager, locationService());
        DefaultFcmTokenManagerInjector.injectInstanceId(manager, InstanceIdFactory.provideInstanceId(fcmModule));
        DefaultFcmTokenManagerInjector.injectCredentialsStore(manager, credentialsStore());
        DefaultFcmTokenManagerInjector.injectAppKey(manager, appKey());
        return manager;
    }

    /**
     * All nine members are set before the repository is returned. The account store, token manager
     * and location service built here are not shared with any other consumer.
     */
    private DefaultAuthRepository injectDefaultAuthRepository(DefaultAuthRepository repository) {
        DefaultAuthRepositoryInjector.injectAccountStore(repository, accountStore());
        DefaultAuthRepositoryInjector.injectFcmTokenManager(repository, fcmTokenManager());
        DefaultAuthRepositoryInjector.injectLogger(repository, logger());
        DefaultAuthRepositoryInjector.injectUserService(repository, authUserService());
        DefaultAuthRepositoryInjector.injectAuthService(repository, authService());
        DefaultAuthRepositoryInjector.injectLocationService(repository, locationService());
        DefaultAuthRepositoryInjector.injectUserChanges(repository, AuthUserChangeProvider.provideUserChanges(authModule));
        DefaultAuthRepositoryInjector.injectCredentialsStore(repository, credentialsStore());
        DefaultAuthRepositoryInjector.injectGson(repository, GsonProvider.provideGson(gsonModule));
        return repository;
    }

    /**
     * One SubjectRepositoryImpl yields three LocationServiceImpl instances: one in the auth
     * repository's token manager, one in the auth repository and one here.
     */
    private SubjectRepositoryImpl injectSubjectRepositoryImpl(SubjectRepositoryImpl repository) {
        SubjectRepositoryImplInjector.injectAuthRepository(repository, authRepository());
        SubjectRepositoryImplInjector.injectLocationService(repository, locationService());
        SubjectRepositoryImplInjector.injectSearchService(repository, searchService());
        SubjectRepositoryImplInjector.injectSubjectService(repository, subjectService());
        SubjectRepositoryImplInjector.injectGson(repository, GsonProvider.provideGson(gsonModule));
        return repository;
    }

    /**
     * The application context is the only member set.
     */
    private SharedPreferencesUserStorage injectSharedPreferencesUserStorage(SharedPreferencesUserStorage storage) {
        SharedPreferencesUserStorageInjector.injectContext(storage, AppContextFactory.provideContext(appModule));
        return storage;
    }

    /**
     * Receives userService() from userModule, not the auth-module UserService used inside its auth
     * repository.
     */
    private UserRepositoryImpl injectUserRepositoryImpl(UserRepositoryImpl repository) {
        UserRepositoryImplInjector.injectAuthRepository(repository, authRepository());
        UserRepositoryImplInjector.injectLocationService(repository, locationService());
        UserRepositoryImplInjector.injectUserStorage(repository, userStorage());
        UserRepositoryImplInjector.injectGson(repository, GsonProvider.provideGson(gsonModule));
        UserRepositoryImplInjector.injectCredentialsStore(repository, credentialsStore());
        UserRepositoryImplInjector.injectUserService(repository, userService());
        return repository;
    }

    /**
     * Setters reject null with a NullPointerException. clockModule, subjectModule, userModule,
     * userStorageModule and the other modules without a setter here always take their default
     * instances.
     */
    public static final class Builder {
        private ConfigModule configModule;
        private ClockModule clockModule;
        private EventBusProvider eventBusProvider;
        private EventBusHolder eventBusHolder;
        private SubjectModule subjectModule;
        private ProviderBindingModule locationServiceModule;
        private LocationKeeperModule locationKeeperModule;
        private AppModule appModule;
        private CredentialsModule credentialsModule;
        private UserModule userModule;
        private UserStorageModule userStorageModule;
        private LoggerModule loggerModule;
        private AuthModule authModule;
        private AccountStoreModule accountStoreModule;
        private FcmModule fcmModule;
        private GsonModule gsonModule;
        private AppKeyResolver appKeyResolver;

        public Builder configModule(ConfigModule configModule) {
            this.configModule = Preconditions.checkNotNull(configModule);
            return this;
        }

        private Builder() {}

        public Builder eventBusProvider(EventBusProvider eventBusProvider) {
            this.eventBusProvider = Preconditions.checkNotNull(eventBusProvider);
            return this;
        }

        public Builder eventBusHolder(EventBusHolder eventBusHolder) {
            this.eventBusHolder = Preconditions.checkNotNull(eventBusHolder);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder authModule(AuthModule authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }

        /**
         * A missing configModule, eventBusProvider, eventBusHolder, appModule or authModule makes
         * this throw IllegalStateException naming that class. Defaults are stored back on the
         * Builder, so a later build() reuses those same module instances.
         */
        public PresenterAware build() {
            Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
            if (clockModule == null) {
                clockModule = new ClockModule();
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
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (credentialsModule == null) {
                credentialsModule = new CredentialsModule();
            }
            if (userModule == null) {
                userModule = new UserModule();
            }
            if (userStorageModule == null) {
                userStorageModule = new UserStorageModule();
            }
            if (loggerModule == null) {
                loggerModule = new LoggerModule();
            }
            Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
            if (accountStoreModule == null) {
                accountStoreModule = new AccountStoreModule();
            }
            if (fcmModule == null) {
                fcmModule = new FcmModule();
            }
            if (gsonModule == null) {
                gsonModule = new GsonModule();
            }
            if (appKeyResolver == null) {
                appKeyResolver = new AppKeyResolver();
            }
            return new FoundSubjectsComponent(configModule, clockModule, eventBusProvider, eventBusHolder,
                    subjectModule, locationServiceModule, locationKeeperModule, appModule, credentialsModule,
                    userModule, userStorageModule, loggerModule, authModule, accountStoreModule, fcmModule,
                    gsonModule, appKeyResolver);
        }
    }
}
