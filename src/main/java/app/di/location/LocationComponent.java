/*
 * Assembles object graphs by hand for the group screens. A builder gathers fifteen objects, mostly
 * modules; three of them (app context holder, session config, account module) must be supplied,
 * and the rest are default-constructed in build(). Each GroupNavigator method passes a
 * caller-created presenter to an inject method, which calls private provide methods that chain
 * into static factory helpers. The component keeps no built objects, so every provide call runs
 * its whole factory chain again, and provideConfig constructs a new ApiClient each time it is
 * reached. The module fields are only read after construction.
 */
package app.di.location;

import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.GroupService;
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
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.country.PhoneNumberModule;
import app.country.PhoneUtilProvider;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.messaging.LocationFactory;
import app.di.messaging.LocationInjector;
import app.di.messaging.SessionHolderProvider;
import app.di.messaging.SharedPreferencesUserStorage;
import app.di.messaging.UserStorage;
import app.di.messaging.UserStorageModule;
import app.di.phone.DefaultValidator;
import app.di.phone.PhoneFactory;
import app.di.phone.PhoneInjector;
import app.di.phone.PhoneProvider;
import app.di.phone.Validator;
import app.di.phone.ValidatorProvider;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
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
import com.lordeza.android.ui.group.DetailFragmentMembersInjector;
import com.lordeza.android.ui.group.GroupActivityMembersInjector;
import com.lordeza.android.ui.group.GroupPresenter;
import com.lordeza.android.ui.group.GroupsSelectionPresenter;
import com.lordeza.android.ui.group.create.CreateGroupMembersInjector;
import com.lordeza.android.ui.group.create.GroupCreatePresenter;
import dagger.internal.Preconditions;

/**
 * Works by member injection: presenters come from the caller, and the component only writes
 * dependencies into them through the members-injector helpers.
 */
public final class LocationComponent implements GroupNavigator {
    /**
     * Module objects captured at build time; every provide method reads them on each call, and
     * being final they are never reassigned.
     */
    private final GroupModule groupModule;

    private final ProviderBindingModule locationServiceModule;

    private final LocationKeeperModule locationModule;

    private final ContextHolder app;

    private final LoggerFactory prefsModule;

    private final ConfigHolder sessionModule;

    private final AuthModule accountModule;

    private final UnsentMessageStoreModule storeModule;

    private final FcmModule fcmModule;

    private final CredentialsProvider contextModule;

    private final GsonProvider cryptoModule;

    private final AppKeyResolver fcmServiceModule;

    private final ValidatorProvider syncModule;

    private final PhoneNumberModule cacheModule;

    private final UserStorageModule uiModule;

    /**
     * Private, so instances come only from LocationComponentBuilder.build(), which ensures every
     * argument is non-null; each parameter is stored in its matching field, whatever the
     * assignment order.
     */
    private LocationComponent(GroupModule groupModuleParam,
                              ProviderBindingModule locationServiceModuleParam,
                              LocationKeeperModule locationModuleParam, ContextHolder appParam,
                              LoggerFactory prefsModuleParam, ConfigHolder sessionModuleParam,
                              AuthModule accountModuleParam, UnsentMessageStoreModule storeModuleParam,
                              FcmModule fcmModuleParam, CredentialsProvider contextModuleParam,
                              GsonProvider cryptoModuleParam, AppKeyResolver fcmServiceModuleParam,
                              ValidatorProvider syncModuleParam, PhoneNumberModule cacheModuleParam,
                              UserStorageModule uiModuleParam) {
        this.app = appParam;
        this.storeModule = storeModuleParam;
        this.cryptoModule = cryptoModuleParam;
        this.prefsModule = prefsModuleParam;
        this.contextModule = contextModuleParam;
        this.fcmModule = fcmModuleParam;
        this.locationModule = locationModuleParam;
        this.sessionModule = sessionModuleParam;
        this.locationServiceModule = locationServiceModuleParam;
        this.fcmServiceModule = fcmServiceModuleParam;
        this.accountModule = accountModuleParam;
        this.groupModule = groupModuleParam;
        this.uiModule = uiModuleParam;
        this.cacheModule = cacheModuleParam;
        this.syncModule = syncModuleParam;
    }

    /**
     * The caller must set app, session and account modules before calling build().
     */
    public static LocationComponentBuilder builder() {
        return new LocationComponentBuilder();
    }

    /**
     * Builds a new ApiClient on every call from Gson, the app context, a logger and a credentials
     * store; provideRepository, provideSettings, provideNotifier and provideLocationConfig each
     * trigger their own construction.
     */
    private ApiClient provideConfig() {
        return new ApiClient(GsonFactory.provideGson(this.cryptoModule), AppContextFactory.provideContext(this.app), provideClock(), provideStorage());
    }

    /**
     * Auth API over a fresh ApiClient; its only consumer is injectDefaultAuthRepository.
     */
    private AuthService provideRepository() {
        return AuthServiceFactory.provideAuthService(this.accountModule, provideConfig());
    }

    /**
     * Builds and field-injects a DefaultAuthRepository, then passes it through
     * AuthRepositoryFactory with the account module; each call constructs three ApiClients (device
     * service, user service, auth service).
     */
    private AuthRepository provideSyncCallback() {
        return AuthRepositoryFactory.provideAuthRepository(this.accountModule, provideSyncWorker());
    }

    /**
     * The concrete repository receives all nine of its dependencies before it is handed out, so
     * callers never see a partly injected instance.
     */
    private DefaultAuthRepository provideSyncWorker() {
        return injectDefaultAuthRepository(DefaultAuthRepositoryFactory.create());
    }

    /**
     * Called both inside provideConfig and directly for DefaultAuthRepository, so the provider
     * runs once per use.
     */
    private CredentialsStore provideStorage() {
        return StorageProvider.provideStorage(this.contextModule, AppContextFactory.provideContext(this.app));
    }

    /**
     * Wraps a fully injected FcmTokenManager as the FcmTokenSource used by DefaultAuthRepository.
     */
    private FcmTokenSource provideMessagingClient() {
        return TokenProviderFactory.provideFcmService(this.fcmModule, provideMessagingHandler());
    }

    /**
     * Creates the token manager via TokenFactory and fills in its API, location service, instance
     * id, logger and device id before returning it.
     */
    private FcmTokenManager provideMessagingHandler() {
        return injectTokenMembersInjector(TokenFactory.provide());
    }

    /**
     * Group REST API built by GroupModule over a new ApiClient; this is the app.api.GroupService
     * type, not the app.di.location.GroupService returned by provideLocationState.
     */
    private GroupService provideLocationConfig() {
        return LocationConfigProvider.provideLocationConfig(this.groupModule, provideConfig());
    }

    /**
     * Hands out the GroupServiceImpl as GroupService only after all its fields are injected.
     */
    private app.di.location.GroupService provideLocationState() {
        // The return type is fully qualified because app.api.GroupService is imported; each call
        // constructs four ApiClients, three via provideSyncCallback and one via
        // provideLocationConfig.
        return LocationStateProvider.provideLocationState(this.groupModule, buildLocationState());
    }

    /**
     * New GroupServiceImpl from LocationStateFactory, whose four fields are then set by
     * injectGroupServiceImpl.
     */
    private GroupServiceImpl buildLocationState() {
        return injectGroupServiceImpl(LocationStateFactory.newLocationState());
    }

    /**
     * Binds LocationKeeper to a context-injected PreferencesLocationKeeper; it is reached only
     * through injectLocationServiceImpl.
     */
    private LocationKeeper provideLocationService() {
        return LocationKeeperProviderFactory.provideLocationKeeper(this.locationModule, provideLocationHandler());
    }

    private PreferencesLocationKeeper provideLocationHandler() {
        return injectPreferencesLocationKeeper(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
    }

    /**
     * Every call runs provideLocationListener again, so each consumer (presenters, token manager,
     * auth repository, group service) triggers its own injection pass.
     */
    private LocationService provideLocationManager() {
        return LocationServiceProviderFactory.provideLocationService(this.locationServiceModule, provideLocationListener());
    }

    /**
     * Gets a LocationServiceImpl from its factory and injects the location keeper, context,
     * session config and logger.
     */
    private LocationServiceImpl provideLocationListener() {
        return injectLocationServiceImpl(LocationServiceImplProviderFactory.provideLocationServiceImpl());
    }

    /**
     * Passes a new AndroidLogger to ConfigFactory together with the prefs module; nearly every
     * inject method and provideConfig call this.
     */
    private Logger provideClock() {
        return ConfigFactory.provideConfig(this.prefsModule, new AndroidLogger());
    }

    /**
     * Derives the device identifier string from the application context through the FCM service
     * module; FcmTokenManager receives it as its device id.
     */
    private String provideToken() {
        return FcmTokenProvider.provideAppKey(this.fcmServiceModule, AppContextFactory.provideContext(this.app));
    }

    /**
     * User API over a new ApiClient; it is injected into DefaultAuthRepository.
     */
    private UserService provideSettings() {
        return UserServiceFactory.provideUserService(this.accountModule, provideConfig());
    }

    /**
     * Device API built with the FCM module over a new ApiClient; FcmTokenManager receives it
     * through injectApi.
     */
    private DeviceService provideNotifier() {
        return FcmClientFactory.provide(this.fcmModule, provideConfig());
    }

    /**
     * UnsentMessageStore backed by a context-injected UnsentMessageStoreImpl; its only consumer is
     * DefaultAuthRepository.
     */
    private UnsentMessageStore provideSubscriber() {
        return ContextProvider.provideContext(this.storeModule, buildSubscriber());
    }

    private UnsentMessageStoreImpl buildSubscriber() {
        return injectContextHelper(ContextFactory.createContextHelper());
    }

    /**
     * UserStorage backed by a context-injected SharedPreferencesUserStorage; GroupPresenter and
     * GroupsSelectionPresenter receive it through injectPages.
     */
    private UserStorage provideCounter() {
        return SessionHolderProvider.provideSessionHolder(this.uiModule, buildCounter());
    }

    private SharedPreferencesUserStorage buildCounter() {
        return injectSharedPreferencesUserStorage(LocationFactory.createLocation());
    }

    /**
     * Validator backed by a DefaultValidator that holds a PhoneNumberUtil; only the create-group
     * presenter receives it.
     */
    private Validator provideFeed() {
        return PhoneProvider.providePhone(this.syncModule, buildFeed());
    }

    private DefaultValidator buildFeed() {
        return injectDefaultValidator(PhoneFactory.createPhone());
    }

    @Override
    public void openGroupList(GroupPresenter detailFragment) {
        // Worked count: provideLocationState constructs 4 ApiClients and provideSyncCallback
        // constructs 3 more, so one call builds 7 separate clients.
        injectGroupActivity(detailFragment);
    }

    @Override
    public void openCreateScreen(GroupCreatePresenter createGroupFragment) {
        // Builds 4 ApiClients, all inside provideLocationState; unlike the other two screens, this
        // presenter gets no AuthRepository directly.
        injectCreateGroup(createGroupFragment);
    }

    @Override
    public void openGroupDetails(GroupsSelectionPresenter groupsFragment) {
        // Like openGroupList this costs 7 ApiClient constructions, but this presenter receives
        // session config values instead of a location service.
        injectGroupList(groupsFragment);
    }

    /**
     * The application context is the only dependency of UnsentMessageStoreImpl.
     */
    private UnsentMessageStoreImpl injectContextHelper(
            UnsentMessageStoreImpl instance) {
        ContextInjector.injectContext(instance, AppContextFactory.provideContext(app));
        return instance;
    }

    private GroupPresenter injectGroupActivity(
            GroupPresenter instance) {
        GroupActivityMembersInjector.injectDispatcher(instance, provideLocationState());
        GroupActivityMembersInjector.injectLogger(instance, provideClock());
        GroupActivityMembersInjector.injectAuthRepository(instance, provideSyncCallback());
        GroupActivityMembersInjector.injectLocationUpdater(instance, provideLocationManager());
        GroupActivityMembersInjector.injectPages(instance, provideCounter());
        return instance;
    }

    private PreferencesLocationKeeper injectPreferencesLocationKeeper(
            PreferencesLocationKeeper instance) {
        PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(app));
        return instance;
    }

    /**
     * provideLocationService runs its own keeper provision here, so each LocationServiceImpl built
     * goes through a separate PreferencesLocationKeeper injection.
     */
    private LocationServiceImpl injectLocationServiceImpl(
            LocationServiceImpl instance) {
        LocationServiceImplMembersInjector.injectLocationProvider(instance, provideLocationService());
        LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(app));
        // Session config comes straight from SessionProvider; if ConfigHolder.getConfigProvider
        // returns null, a NullPointerException is thrown here.
        LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(sessionModule));
        LocationServiceImplMembersInjector.injectLog(instance, provideClock());
        return instance;
    }

    private GroupCreatePresenter injectCreateGroup(
            GroupCreatePresenter instance) {
        CreateGroupMembersInjector.injectProvider(instance, provideLocationState());
        CreateGroupMembersInjector.injectStore(instance, provideFeed());
        CreateGroupMembersInjector.injectLocation(instance, provideLocationManager());
        // injectRepository receives the Logger from provideClock.
        CreateGroupMembersInjector.injectRepository(instance, provideClock());
        return instance;
    }

    /**
     * The only presenter here that is given the session config values.
     */
    private GroupsSelectionPresenter injectGroupList(
            GroupsSelectionPresenter instance) {
        DetailFragmentMembersInjector.injectConfig(instance, SessionProvider.provideSession(sessionModule));
        DetailFragmentMembersInjector.injectDispatcher(instance, provideLocationState());
        DetailFragmentMembersInjector.injectAuthRepository(instance, provideSyncCallback());
        DetailFragmentMembersInjector.injectPages(instance, provideCounter());
        DetailFragmentMembersInjector.injectLogger(instance, provideClock());
        return instance;
    }

    /**
     * The token manager needs a location service too, so building one AuthRepository runs two
     * location-service injection passes: this one and the one in injectDefaultAuthRepository.
     */
    private FcmTokenManager injectTokenMembersInjector(
            FcmTokenManager instance) {
        TokenMembersInjector.injectApi(instance, provideNotifier());
        TokenMembersInjector.injectLocationService(instance, provideLocationManager());
        TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
        TokenMembersInjector.injectLog(instance, provideClock());
        // Device id is the app key string from provideToken, computed again for every token
        // manager built.
        TokenMembersInjector.injectDeviceId(instance, provideToken());
        return instance;
    }

    /**
     * Nine setters; provideMessagingClient is the heaviest step, since it builds the token manager
     * with its own ApiClient and location service.
     */
    private DefaultAuthRepository injectDefaultAuthRepository(
            DefaultAuthRepository instance) {
        DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, provideSubscriber());
        DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, provideMessagingClient());
        DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, provideStorage());
        DefaultAuthRepositoryMembersInjector.injectUserService(instance, provideSettings());
        DefaultAuthRepositoryMembersInjector.injectAuthService(instance, provideRepository());
        DefaultAuthRepositoryMembersInjector.injectLocationService(instance, provideLocationManager());
        // The same caller-supplied AuthModule serves this call for every repository the component
        // builds.
        DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(accountModule));
        DefaultAuthRepositoryMembersInjector.injectLogger(instance, provideClock());
        DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(cryptoModule));
        return instance;
    }

    /**
     * provideSyncCallback alone accounts for three of the four ApiClients constructed while
     * filling this impl.
     */
    private GroupServiceImpl injectGroupServiceImpl(
            GroupServiceImpl instance) {
        LocationStateInjector.injectCallback(instance, provideSyncCallback());
        LocationStateInjector.injectLocationManager(instance, provideLocationManager());
        LocationStateInjector.injectGson(instance, GsonFactory.provideGson(cryptoModule));
        LocationStateInjector.injectLocationConfig(instance, provideLocationConfig());
        return instance;
    }

    private SharedPreferencesUserStorage injectSharedPreferencesUserStorage(
            SharedPreferencesUserStorage instance) {
        LocationInjector.injectContext(instance, AppContextFactory.provideContext(app));
        return instance;
    }

    /**
     * The validator needs only a PhoneNumberUtil, obtained from the phone-number module.
     */
    private DefaultValidator injectDefaultValidator(
            DefaultValidator instance) {
        PhoneInjector.injectPhoneUtil(instance, PhoneUtilProvider.providePhoneUtil(cacheModule));
        return instance;
    }

    /**
     * Mutable holder for the module objects; only app, sessionModule and accountModule have
     * setters, so the other fields stay null until build() default-constructs them.
     */
    public static final class LocationComponentBuilder {
        private GroupModule groupModule;

        private ProviderBindingModule locationServiceModule;

        private LocationKeeperModule locationModule;

        private ContextHolder app;

        private LoggerFactory prefsModule;

        private ConfigHolder sessionModule;

        private AuthModule accountModule;

        private UnsentMessageStoreModule storeModule;

        private FcmModule fcmModule;

        private CredentialsProvider contextModule;

        private GsonProvider cryptoModule;

        private AppKeyResolver fcmServiceModule;

        private ValidatorProvider syncModule;

        private PhoneNumberModule cacheModule;

        private UserStorageModule uiModule;

        private LocationComponentBuilder() {
        }

        /**
         * Rejects null at once, so a missing context fails here rather than in build(); calling
         * again overwrites the earlier value.
         */
        public LocationComponentBuilder setApp(ContextHolder app) {
            this.app = Preconditions.checkNotNull(app);
            return this;
        }

        public LocationComponentBuilder setSessionModule(ConfigHolder sessionModule) {
            this.sessionModule = Preconditions.checkNotNull(sessionModule);
            return this;
        }

        public LocationComponentBuilder setAccountModule(AuthModule accountModule) {
            this.accountModule = Preconditions.checkNotNull(accountModule);
            return this;
        }

        /**
         * Can be called more than once: the first call stores the defaulted modules in the
         * builder, so later components share those module objects as well as the supplied ones.
         */
        public GroupNavigator build() {
            if(groupModule == null) {
                this.groupModule = new GroupModule();
            }
            if(locationServiceModule == null) {
                this.locationServiceModule = new ProviderBindingModule();
            }
            if(locationModule == null) {
                this.locationModule = new LocationKeeperModule();
            }
            // Throws IllegalStateException naming ContextHolder if setApp was never called;
            // defaults assigned above stay stored in the builder even when it fails.
            Preconditions.checkBuilderRequirement(app, ContextHolder.class);
            if(prefsModule == null) {
                this.prefsModule = new LoggerFactory();
            }
            // Session and account modules have no defaults, so build() throws before any component
            // is created unless both were set.
            Preconditions.checkBuilderRequirement(sessionModule, ConfigHolder.class);
            Preconditions.checkBuilderRequirement(accountModule, AuthModule.class);
            if(storeModule == null) {
                this.storeModule = new UnsentMessageStoreModule();
            }
            if(fcmModule == null) {
                this.fcmModule = new FcmModule();
            }
            if(contextModule == null) {
                this.contextModule = new CredentialsProvider();
            }
            if(cryptoModule == null) {
                this.cryptoModule = new GsonProvider();
            }
            if(fcmServiceModule == null) {
                this.fcmServiceModule = new AppKeyResolver();
            }
            if(syncModule == null) {
                this.syncModule = new ValidatorProvider();
            }
            if(cacheModule == null) {
                this.cacheModule = new PhoneNumberModule();
            }
            if(uiModule == null) {
                this.uiModule = new UserStorageModule();
            }
            // Argument order must match the private constructor's parameter list, which differs
            // from the order of the field assignments there.
            return new LocationComponent(groupModule, locationServiceModule, locationModule, app, prefsModule, sessionModule, accountModule, storeModule, fcmModule, contextModule, cryptoModule, fcmServiceModule, syncModule, cacheModule, uiModule);
        }
    }
}
