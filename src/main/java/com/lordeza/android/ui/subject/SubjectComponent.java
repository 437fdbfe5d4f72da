/*
 * Wires a SubjectCreatePresenter by hand: bindPresenter gives it a subject repository, a phone
 * validator and a logger through SubjectsMembersInjector. The subject repository pulls in one
 * DefaultAuthRepository with its FCM token manager, location services, stores and services, while
 * the validator needs only a phone utility from PhoneNumberModule. Provider methods keep no
 * results, so each bind runs every factory and member injection afresh and constructs five
 * ApiClient objects. The Builder requires appModule, configModule and authModule and supplies
 * defaults for the other eleven modules, which the component then holds as its only state.
 */
package com.lordeza.android.ui.subject;

import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;
import com.lordeza.android.service.fcm.AppKeyResolver;
import com.lordeza.android.service.fcm.TokenFactory;
import com.lordeza.android.service.fcm.TokenMembersInjector;
import com.lordeza.android.service.fcm.FcmClientFactory;
import com.lordeza.android.service.fcm.FcmModule;
import com.lordeza.android.service.fcm.FcmTokenManager;
import com.lordeza.android.service.fcm.FcmTokenProvider;
import com.lordeza.android.service.fcm.FcmTokenSource;
import com.lordeza.android.service.fcm.TokenProviderFactory;
import com.lordeza.android.service.fcm.InstanceIdFactory;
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
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.country.PhoneNumberModule;
import app.country.PhoneUtilProvider;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.phone.DefaultValidator;
import app.di.phone.PhoneFactory;
import app.di.phone.PhoneInjector;
import app.di.phone.Validator;
import app.di.phone.PhoneProvider;
import app.di.phone.ValidatorProvider;
import app.di.account.SubjectModule;
import app.di.account.SubjectRepository;
import app.di.account.SubjectRepositoryImpl;

/**
 * Component that builds the dependency graph of {@link SubjectCreatePresenter} and injects it.
 */
public final class SubjectComponent implements SubjectPresenterBinder {
    /**
     * The constructor sets these module fields once. appModule, configModule and authModule come
     * from required Builder setters, and the rest are defaults made in build().
     */
    private final ContextHolder appModule;
    private final UnsentMessageStoreModule accountStoreModule;
    private final GsonProvider gsonModule;
    private final CredentialsProvider credentialsModule;
    private final LoggerFactory loggerModule;
    private final FcmModule fcmModule;
    private final LocationKeeperModule locationKeeperModule;
    /**
     * Used only through SessionProvider as the prefs of each LocationServiceImpl. The presenter
     * itself receives nothing from it.
     */
    private final ConfigHolder configModule;
    private final ProviderBindingModule locationServiceModule;
    private final AppKeyResolver appKeyResolver;
    private final AuthModule authModule;
    private final SubjectModule subjectModule;
    /**
     * Only injectDefaultValidator reads this, to obtain the validator's phone utility.
     */
    private final PhoneNumberModule phoneNumberModule;
    /**
     * Wraps the injected DefaultValidator into the Validator handed to the presenter.
     */
    private final ValidatorProvider validatorModule;

    /**
     * Calling build() on the result throws unless appModule, configModule and authModule were set.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call makes a new client. authService, authUserService, deviceService, subjectService
     * and searchService each call it once per bind, so one bind creates five clients.
     */
    private ApiClient apiClient() {
        return new ApiClient(GsonFactory.provideGson(gsonModule), AppContextFactory.provideContext(appModule),
                logger(), credentialsStore());
    }

    private AuthService authService() {
        return AuthServiceFactory.provideAuthService(authModule, apiClient());
    }

    /**
     * Only injectSubjectRepositoryImpl calls this, so one bind runs exactly one
     * DefaultAuthRepository build and injection.
     */
    private AuthRepository authRepository() {
        return AuthRepositoryFactory.provideAuthRepository(authModule, defaultAuthRepository());
    }

    /**
     * The repository is created, then given its nine dependencies, then wrapped by the auth
     * module.
     */
    private DefaultAuthRepository defaultAuthRepository() {
        DefaultAuthRepository repository = DefaultAuthRepositoryFactory.create();
        injectDefaultAuthRepository(repository);
        return repository;
    }

    /**
     * Each call wraps a new AndroidLogger. The presenter receives one of them through
     * injectAnalytics.
     */
    private Logger logger() {
        return ConfigFactory.provideConfig(loggerModule, new AndroidLogger());
    }

    /**
     * Used only for DefaultAuthRepository's FcmTokenSource slot.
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
     * Only LocationServiceImpl injection calls this, so each location service request also re-runs
     * the keeper's factory and context injection.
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
     * Requested three times per bind: by the token manager, the auth repository and the subject
     * repository. Each request runs the factory and injection again.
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
     * Called by apiClient and by DefaultAuthRepository, each time asking the credentials module
     * for a store over the app context.
     */
    private CredentialsStore credentialsStore() {
        return StorageProvider.provideStorage(credentialsModule, AppContextFactory.provideContext(appModule));
    }

    /**
     * The result becomes the FCM token manager's device id.
     */
    private String appKey() {
        return FcmTokenProvider.provideAppKey(appKeyResolver, AppContextFactory.provideContext(appModule));
    }

    /**
     * This is the only UserService provider here, and it goes to DefaultAuthRepository via
     * authModule.
     */
    private UserService authUserService() {
        return UserServiceFactory.provideUserService(authModule, apiClient());
    }

    /**
     * The Builder has no setter for subjectModule, so this method and searchService always use the
     * default module, each over its own ApiClient.
     */
    private SubjectService subjectService() {
        return AccountStoreProvider.provideStore(subjectModule, apiClient());
    }

    private SearchService searchService() {
        return AccountRepositoryProvider.provideRepository(subjectModule, apiClient());
    }

    /**
     * Supplies the presenter's subject service. Injection builds the auth graph, a location
     * service and two ApiClient-backed services.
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
     * Feeds only the token manager's API slot.
     */
    private DeviceService deviceService() {
        return FcmClientFactory.provide(fcmModule, apiClient());
    }

    /**
     * Given only to DefaultAuthRepository. The implementation is context-injected before it is
     * wrapped.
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
     * The result reaches the presenter through SubjectsMembersInjector.injectPreferences.
     */
    private Validator validator() {
        return PhoneProvider.providePhone(validatorModule, defaultValidator());
    }

    /**
     * The phone utility is injected before wrapping, so the validator module only ever receives an
     * injected validator.
     */
    private DefaultValidator defaultValidator() {
        DefaultValidator validator = PhoneFactory.createPhone();
        injectDefaultValidator(validator);
        return validator;
    }

    /**
     * Only Builder.build() calls this, with every argument already non-null. The parameter order
     * differs from the field order, so a new module must be added at matching positions here and
     * in the build() call.
     */
    private SubjectComponent(SubjectModule subjectModule, ProviderBindingModule locationServiceModule,
            LocationKeeperModule locationKeeperModule, ContextHolder appModule,
            CredentialsProvider credentialsModule, ConfigHolder configModule, LoggerFactory loggerModule,
            AuthModule authModule, UnsentMessageStoreModule accountStoreModule, FcmModule fcmModule,
            GsonProvider gsonModule, AppKeyResolver appKeyResolver, ValidatorProvider validatorModule,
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
     * Each call builds a fresh graph for the given presenter. Between calls the component keeps
     * only module objects.
     */
    @Override
    public void bindPresenter(SubjectCreatePresenter presenter) {
        injectSubjectPresenter(presenter);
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
     * The repository is built and set first, then the validator, then the logger. If the
     * repository build throws, none of the three slots is set; if validator() throws, only the
     * repository is.
     */
    private SubjectCreatePresenter injectSubjectPresenter(SubjectCreatePresenter presenter) {
        SubjectsMembersInjector.injectSubjectService(presenter, subjectRepository());
        SubjectsMembersInjector.injectPreferences(presenter, validator());
        SubjectsMembersInjector.injectAnalytics(presenter, logger());
        return presenter;
    }

    /**
     * Sets the keeper first, then the context, the session from configModule, and the logger.
     */
    private LocationServiceImpl injectLocationServiceImpl(LocationServiceImpl service) {
        LocationServiceImplMembersInjector.injectLocationProvider(service, locationKeeper());
        LocationServiceImplMembersInjector.injectContext(service, AppContextFactory.provideContext(appModule));
        LocationServiceImplMembersInjector.injectPrefs(service, SessionProvider.provideSession(configModule));
        LocationServiceImplMembersInjector.injectLog(service, logger());
        return service;
    }

    /**
     * deviceService is this manager's single ApiClient, and its location service is requested
     * separately from the auth repository's.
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
     * Three of these nine setters (token source, user service and auth service) each lead to a new
     * ApiClient.
     */
    private DefaultAuthRepository injectDefaultAuthRepository(DefaultAuthRepository repository) {
        DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(repository, accountStore());
        DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(repository, fcmTokenManager());
        DefaultAuthRepositoryMembersInjector.injectLogger(repository, logger());
        DefaultAuthRepositoryMembersInjector.injectUserService(repository, authUserService());
        DefaultAuthRepositoryMembersInjector.injectAuthService(repository, authService());
        DefaultAuthRepositoryMembersInjector.injectLocationService(repository, locationService());
        DefaultAuthRepositoryMembersInjector.injectAuthUserChange(repository, AuthUserChangeProvider.provideAuthUserChange(authModule));
        DefaultAuthRepositoryMembersInjector.injectCredentialsStore(repository, credentialsStore());
        DefaultAuthRepositoryMembersInjector.injectGson(repository, GsonFactory.provideGson(gsonModule));
        return repository;
    }

    /**
     * Receives the bind's one auth graph through injectAnalytics, a third location service, and
     * search and subject services over two more clients.
     */
    private SubjectRepositoryImpl injectSubjectRepositoryImpl(SubjectRepositoryImpl repository) {
        AccountInjector.injectAnalytics(repository, authRepository());
        AccountInjector.injectLocation(repository, locationService());
        AccountInjector.injectRepository(repository, searchService());
        AccountInjector.injectStore(repository, subjectService());
        AccountInjector.injectGson(repository, GsonFactory.provideGson(gsonModule));
        return repository;
    }

    /**
     * phoneNumberModule is always the Builder's default, so the phone utility comes from a default
     * PhoneNumberModule.
     */
    private DefaultValidator injectDefaultValidator(DefaultValidator validator) {
        PhoneInjector.injectPhoneUtil(validator, PhoneUtilProvider.providePhoneUtil(phoneNumberModule));
        return validator;
    }

    /**
     * There are three setters, all required. The remaining eleven fields are only ever filled with
     * defaults in build().
     */
    public static final class Builder {
        private SubjectModule subjectModule;
        private ProviderBindingModule locationServiceModule;
        private LocationKeeperModule locationKeeperModule;
        private ContextHolder appModule;
        private CredentialsProvider credentialsModule;
        private ConfigHolder configModule;
        private LoggerFactory loggerModule;
        private AuthModule authModule;
        private UnsentMessageStoreModule accountStoreModule;
        private FcmModule fcmModule;
        private GsonProvider gsonModule;
        private AppKeyResolver appKeyResolver;
        private ValidatorProvider validatorModule;
        private PhoneNumberModule phoneNumberModule;

        /**
         * Dagger's checkNotNull throws NullPointerException straight away on null, and the last
         * value set wins.
         */
        public Builder appModule(ContextHolder appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Private, so only builder() creates instances.
         */
        private Builder() {}

        public Builder configModule(ConfigHolder configModule) {
            this.configModule = Preconditions.checkNotNull(configModule);
            return this;
        }

        public Builder authModule(AuthModule authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }

        /**
         * Defaults and checks follow constructor order, so with appModule unset the
         * IllegalStateException for ContextHolder fires before configModule or authModule are
         * checked. Defaults are stored back into the Builder, so a second build() passes the same
         * module objects to the new component.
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
            Preconditions.checkBuilderRequirement(appModule, ContextHolder.class);
            if (credentialsModule == null) {
                credentialsModule = new CredentialsProvider();
            }
            Preconditions.checkBuilderRequirement(configModule, ConfigHolder.class);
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
            if (validatorModule == null) {
                validatorModule = new ValidatorProvider();
            }
            if (phoneNumberModule == null) {
                phoneNumberModule = new PhoneNumberModule();
            }
            // Returned as SubjectPresenterBinder, the type whose bindPresenter this class
            // overrides.
            return new SubjectComponent(subjectModule, locationServiceModule, locationKeeperModule, appModule,
                    credentialsModule, configModule, loggerModule, authModule, accountStoreModule, fcmModule,
                    gsonModule, appKeyResolver, validatorModule, phoneNumberModule);
        }
    }
}
