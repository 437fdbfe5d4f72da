package com.lordeza.android.ui.subject;

import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.AppModule;
import com.lordeza.android.service.fcm.AppKeyFactory;
import com.lordeza.android.service.fcm.AppKeyResolver;
import com.lordeza.android.service.fcm.DefaultFcmTokenManager;
import com.lordeza.android.service.fcm.DefaultFcmTokenManagerFactory;
import com.lordeza.android.service.fcm.DefaultFcmTokenManagerInjector;
import com.lordeza.android.service.fcm.DeviceServiceFactory;
import com.lordeza.android.service.fcm.FcmModule;
import com.lordeza.android.service.fcm.FcmTokenManager;
import com.lordeza.android.service.fcm.FcmTokenProvider;
import com.lordeza.android.service.fcm.InstanceIdFactory;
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
import shared.core.app.data.config.ConfigModule;
import shared.core.app.data.config.ConfigProvider;
import app.country.PhoneNumberModule;
import app.country.PhoneUtilProvider;
import shared.core.app.data.credentials.CredentialsModule;
import app.credentials.CredentialsStore;
import shared.core.app.data.credentials.CredentialsStoreProvider;
import shared.core.app.data.credentials.DefaultCredentialsStore;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import shared.core.app.data.logging.LoggerModule;
import app.di.phone.DefaultValidator;
import shared.core.app.data.phone.DefaultValidatorFactory;
import shared.core.app.data.phone.DefaultValidatorInjector;
import app.di.phone.Validator;
import shared.core.app.data.phone.ValidatorModule;
import app.di.phone.ValidatorProvider;
import shared.core.app.data.subject.SearchServiceFactory;
import app.di.account.SubjectModule;
import app.di.account.SubjectRepository;
import app.di.account.SubjectRepositoryImpl;
import shared.core.app.data.subject.SubjectRepositoryImplFactory;
import shared.core.app.data.subject.SubjectRepositoryImplInjector;
import shared.core.app.data.subject.SubjectRepositoryProvider;
import shared.core.app.data.subject.SubjectServiceFactory;

/**
 * Component that builds the dependency graph of {@link SubjectPresenter} and injects it.
 */
public final class SubjectComponent implements SubjectPresenterBinder {
    /**
     * Module instances kept for the life of the component; the Builder ensures none is null. No
     * provision method below caches its result, so every inject call rebuilds the whole graph from
     * these modules.
     */
    private final AppModule appModule;
    private final AccountStoreModule accountStoreModule;
    private final GsonModule gsonModule;
    private final CredentialsModule credentialsModule;
    private final LoggerModule loggerModule;
    private final FcmModule fcmModule;
    private final LocationKeeperModule locationKeeperModule;
    private final ConfigModule configModule;
    private final ProviderBindingModule locationServiceModule;
    private final AppKeyResolver appKeyResolver;
    private final AuthModule authModule;
    private final SubjectModule subjectModule;
    private final PhoneNumberModule phoneNumberModule;
    private final ValidatorModule validatorModule;

    /**
     * Modules are supplied through the returned Builder. appModule, configModule and authModule
     * have no default and must be set before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call constructs a new ApiClient. Every service method below calls this, so building one
     * SubjectRepositoryImpl creates five clients: auth, auth-user, device, search and subject.
     */
    private ApiClient apiClient() {
        return new ApiClient(GsonProvider.provideGson(gsonModule), AppContextFactory.provideContext(appModule),
                credentialsStore(), logger());
    }

    private AuthService authService() {
        return AuthServiceFactory.provideAuthService(authModule, apiClient());
    }

    /**
     * Builds a complete DefaultAuthRepository on every call, including its account store, FCM
     * token manager, location service and auth services.
     */
    private AuthRepository authRepository() {
        return AuthRepositoryProvider.provideAuthRepository(authModule, defaultAuthRepository());
    }

    /**
     * The instance from newInstance is unusable until injectDefaultAuthRepository has set its
     * members, so these two steps must stay together and in this order.
     */
    private DefaultAuthRepository defaultAuthRepository() {
        DefaultAuthRepository repository = DefaultAuthRepositoryFactory.newInstance();
        injectDefaultAuthRepository(repository);
        return repository;
    }

    private Logger logger() {
        return LoggerFactory.provideLogger(loggerModule, AppContextFactory.provideContext(appModule));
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
     * A new DefaultCredentialsStore is passed to the provider on every call. The presenter,
     * location services, token manager and repositories cannot rely on receiving the same
     * instance.
     */
    private CredentialsStore credentialsStore() {
        return CredentialsStoreProvider.provideCredentialsStore(credentialsModule, new DefaultCredentialsStore());
    }

    /**
     * Resolved from the application context on every call; nothing is cached.
     */
    private String appKey() {
        return AppKeyFactory.provideAppKey(appKeyResolver, AppContextFactory.provideContext(appModule));
    }

    /**
     * Has the same UserService type as other services but comes through the auth module's factory.
     * This is the one wired into DefaultAuthRepository.
     */
    private UserService authUserService() {
        return AuthUserServiceFactory.provideUserService(authModule, apiClient());
    }

    private SubjectService subjectService() {
        return SubjectServiceFactory.provideSubjectService(subjectModule, apiClient());
    }

    /**
     * Search and subject services both come from subjectModule, but through different factories
     * and over separate ApiClients.
     */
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

    private Validator validator() {
        return ValidatorProvider.provideValidator(validatorModule, defaultValidator());
    }

    private DefaultValidator defaultValidator() {
        DefaultValidator validator = DefaultValidatorFactory.newInstance();
        injectDefaultValidator(validator);
        return validator;
    }

    /**
     * Only Builder.build() calls this, so every argument has already been defaulted or checked for
     * null. Each parameter has a distinct type, so swapping two arguments in the call does not
     * compile.
     */
    private SubjectComponent(SubjectModule subjectModule, ProviderBindingModule locationServiceModule,
            LocationKeeperModule locationKeeperModule, AppModule appModule,
            CredentialsModule credentialsModule, ConfigModule configModule, LoggerModule loggerModule,
            AuthModule authModule, AccountStoreModule accountStoreModule, FcmModule fcmModule,
            GsonModule gsonModule, AppKeyResolver appKeyResolver, ValidatorModule validatorModule,
            PhoneNumberModule phoneNumberModule) {
        this.appModule = appModule;
        this.accountStoreModule = accountStoreModule;
        this.gsonModule = gsonModule;
        this.credentialsModule = credentialsModule;
        this.loggerModule = loggerModule;
        this.fcmModule = fcmModule;
        this.locationKeeperModule = locationKeeperModule;
        this.configModule = configModule;
        this.locationServiceModule = locationServiceModule;
        this.appKeyResolver = appKeyResolver;
        this.authModule = authModule;
        this.subjectModule = subjectModule;
        this.phoneNumberModule = phoneNumberModule;
        this.validatorModule = validatorModule;
    }

    /**
     * Builds fresh dependencies for the presenter. Injecting the same presenter twice replaces its
     * members with new instances.
     */
    @Override
    public void inject(SubjectPresenter presenter) {
        injectSubjectPresenter(presenter);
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
     * Each step builds its own dependency chain, so no value passes between steps and their order
     * is free. The subject repository step is the heaviest because it includes a full auth
     * repository graph.
     */
    private SubjectPresenter injectSubjectPresenter(SubjectPresenter presenter) {
        SubjectPresenterInjector.injectSubjectRepository(presenter, subjectRepository());
        SubjectPresenterInjector.injectValidator(presenter, validator());
        SubjectPresenterInjector.injectCredentialsStore(presenter, credentialsStore());
        return presenter;
    }

    /**
     * Each LocationServiceImpl gets its own new PreferencesLocationKeeper and credentials store.
     */
    private LocationServiceImpl injectLocationServiceImpl(LocationServiceImpl service) {
        LocationServiceImplInjector.injectLocationKeeper(service, locationKeeper());
        LocationServiceImplInjector.injectContext(service, AppContextFactory.provideContext(appModule));
        LocationServiceImplInjector.injectConfig(service, ConfigProvider.provideConfig(configModule));
        LocationServiceImplInjector.injectCredentialsStore(service, credentialsStore());
        return service;
    }

    /**
     * The token manager gets its own DeviceService and LocationService, separate from those given
     * to the auth repository that holds this manager.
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
     * and location service built here are not shared with any other consumer in the graph.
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
     * One SubjectRepositoryImpl yields three LocationServiceImpl instances: one inside the auth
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
     * The only dependency is the phone util from phoneNumberModule.
     */
    private DefaultValidator injectDefaultValidator(DefaultValidator validator) {
        DefaultValidatorInjector.injectPhoneUtil(validator, PhoneUtilProvider.providePhoneUtil(phoneNumberModule));
        return validator;
    }

    /**
     * Setters reject null with a NullPointerException, so an unset field always means "not
     * supplied". Modules without a setter here, such as subjectModule or validatorModule, are
     * always the default instance.
     */
    public static final class Builder {
        private SubjectModule subjectModule;
        private ProviderBindingModule locationServiceModule;
        private LocationKeeperModule locationKeeperModule;
        private AppModule appModule;
        private CredentialsModule credentialsModule;
        private ConfigModule configModule;
        private LoggerModule loggerModule;
        private AuthModule authModule;
        private AccountStoreModule accountStoreModule;
        private FcmModule fcmModule;
        private GsonModule gsonModule;
        private AppKeyResolver appKeyResolver;
        private ValidatorModule validatorModule;
        private PhoneNumberModule phoneNumberModule;

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        private Builder() {}

        public Builder configModule(ConfigModule configModule) {
            this.configModule = Preconditions.checkNotNull(configModule);
            return this;
        }

        public Builder authModule(AuthModule authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }

        /**
         * A missing appModule, configModule or authModule makes this throw IllegalStateException
         * naming that class; all other modules are default-constructed. Defaults are written back
         * to the Builder fields, so a second build() reuses the same module instances.
         */
        public SubjectPresenterBinder build() {
            if (subjectModule == null) {
                subjectModule = new SubjectModule();
            }
            if (locationServiceModule == null) {
                locationServiceModule = new ProviderBindingModule();
            }
            if (locationKeeperModule == null) {
                locationKeeperModule = new LocationKeeperModule();
            }
            // Checks are interleaved with defaulting, so defaults assigned above are already
            // stored on the Builder when a check throws.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (credentialsModule == null) {
                credentialsModule = new CredentialsModule();
            }
            Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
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
            if (validatorModule == null) {
                validatorModule = new ValidatorModule();
            }
            if (phoneNumberModule == null) {
                phoneNumberModule = new PhoneNumberModule();
            }
            return new SubjectComponent(subjectModule, locationServiceModule, locationKeeperModule, appModule,
                    credentialsModule, configModule, loggerModule, authModule, accountStoreModule, fcmModule,
                    gsonModule, appKeyResolver, validatorModule, phoneNumberModule);
        }
    }
}
