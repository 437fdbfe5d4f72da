/*
 * Builds the dependencies of a ProfilePresenter by hand, in the shape Dagger uses, and writes them
 * into the presenter through ProfileMembersInjector. ProfileComponentBuilder collects three
 * required modules, creates defaults for the rest and passes all fifteen to the private
 * constructor. injectProfileView leads to injectProfileFragment, which calls provide methods;
 * these call create methods that take a bare instance from a factory and hand it to an inject
 * method, which in turn calls more provide methods. The component keeps no built objects, only
 * modules, so every provide call builds its whole subgraph again.
 */
package com.lordeza.android.ui.profile;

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

import app.api.ApiClient;
import app.api.AuthService;
import app.api.DeviceService;
import app.api.UserService;
import app.json.GsonFactory;
import app.json.GsonProvider;
import app.auth2.AuthModule;
import app.auth2.AuthRepository;
import app.auth2.AuthRepositoryFactory;
import app.auth2.AuthServiceFactory;
import app.auth2.DefaultAuthRepository;
import app.auth2.DefaultAuthRepositoryFactory;
import app.auth2.DefaultAuthRepositoryMembersInjector;
import app.auth2.AuthUserChangeProvider;
import app.auth2.UserServiceFactory;
import app.country.PhoneNumberModule;
import app.country.PhoneUtilProvider;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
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
import dagger.internal.Preconditions;

public final class ProfileComponentImpl implements ProfileComponent {
  /**
   * The module fields are set once by the constructor and only read afterwards; each provide or
   * inject method passes one of them to a static factory method.
   */
  private final AuthModule clientModule;

  private final UnsentMessageStoreModule presenterModule;

  /**
   * Source of the Android Context: every method that needs one calls
   * AppContextFactory.provideContext(appComponent) again rather than keeping it.
   */
  private final ContextHolder appComponent;

  /**
   * Passed to GsonFactory.provideGson for the ApiClient and also for the Gson injected into
   * DefaultAuthRepository and UserRepositoryImpl.
   */
  private final GsonProvider apiModule;

  /**
   * Read only by provideCache, which turns it into the Logger used throughout the graph.
   */
  private final LoggerFactory preferencesModule;

  private final CredentialsProvider databaseModule;

  /**
   * Used by provideFcmService, provideFcmApi and for the instance id given to FcmTokenManager.
   */
  private final FcmModule messagingModule;

  private final LocationKeeperModule locationModule;

  /**
   * Read only in injectLocationListener, through SessionProvider.provideSession, to give
   * LocationServiceImpl its prefs.
   */
  private final ConfigHolder userModule;

  private final ProviderBindingModule locationProviderModule;

  private final AppKeyResolver fcmModule;

  /**
   * Used by provideRemoteApi and provideAccountApi, the UserRepositoryImpl side of the graph.
   */
  private final UserModule remoteModule;

  private final UserStorageModule chatModule;

  private final ValidatorProvider settingsModule;

  private final PhoneNumberModule configModule;

  /**
   * Only build calls this, and build either checks or fills every argument, so no field is null
   * afterwards.
   */
  private ProfileComponentImpl(AuthModule clientModuleParam,
      UnsentMessageStoreModule presenterModuleParam, ContextHolder appComponentParam,
      FcmModule messagingModuleParam, ProviderBindingModule locationProviderModuleParam,
      LocationKeeperModule locationModuleParam, LoggerFactory preferencesModuleParam,
      ConfigHolder userModuleParam, CredentialsProvider databaseModuleParam,
      GsonProvider apiModuleParam, AppKeyResolver fcmModuleParam, UserModule remoteModuleParam,
      UserStorageModule chatModuleParam, ValidatorProvider settingsModuleParam,
      PhoneNumberModule configModuleParam) {
    this.appComponent = appComponentParam;
    this.presenterModule = presenterModuleParam;
    this.apiModule = apiModuleParam;
    this.preferencesModule = preferencesModuleParam;
    this.databaseModule = databaseModuleParam;
    this.messagingModule = messagingModuleParam;
    this.locationModule = locationModuleParam;
    this.userModule = userModuleParam;
    this.locationProviderModule = locationProviderModuleParam;
    this.fcmModule = fcmModuleParam;
    this.clientModule = clientModuleParam;
    this.chatModule = chatModuleParam;
    this.remoteModule = remoteModuleParam;
    this.configModule = configModuleParam;
    this.settingsModule = settingsModuleParam;
  }

  /**
   * setClientModule, setAppComponent and setUserModule must be called on the returned builder
   * before build, or build throws.
   */
  public static ProfileComponentBuilder builder() {
    return new ProfileComponentBuilder();
  }

  /**
   * The only public injection point; since nothing is kept between calls, injecting the same
   * presenter twice gives it a new set of objects each time.
   */
  @Override
  public void injectProfileView(ProfilePresenter target) {
    injectProfileFragment(target);
  }

  /**
   * Constructs a new ApiClient on every call from Gson, the Context, a Logger and a
   * CredentialsStore. Worked count for one injectProfileView: each DefaultAuthRepository graph
   * asks for three (FCM device API, profile API, auth API), two such graphs are built, and
   * injectAccountService adds one more for provideRemoteApi, so seven ApiClients are constructed.
   */
  private ApiClient provideRequestHelper() {
    return new ApiClient(GsonFactory.provideGson(apiModule),
        AppContextFactory.provideContext(appComponent), provideCache(), provideDataStore());
  }

  /**
   * AuthService for DefaultAuthRepository, built from clientModule around its own new ApiClient.
   */
  private AuthService provideAuthService() {
    return AuthServiceFactory.provideAuthService(clientModule, provideRequestHelper());
  }

  /**
   * Called twice per injection, once for the presenter and once for UserRepositoryImpl's analytics
   * field, so the presenter and its UserRepository hold AuthRepositories built from separate
   * graphs.
   */
  private AuthRepository provideApiService() {
    return AuthRepositoryFactory.provideAuthRepository(clientModule, createBaseConfig());
  }

  /**
   * Each call constructs a new AndroidLogger and passes it with preferencesModule to
   * ConfigFactory.provideConfig; the result serves as the ApiClient's logger and as the log of
   * LocationServiceImpl, FcmTokenManager, DefaultAuthRepository and UserRepositoryImpl.
   */
  private Logger provideCache() {
    return ConfigFactory.provideConfig(preferencesModule, new AndroidLogger());
  }

  /**
   * The instance is fully injected before it is returned, so AuthRepositoryFactory only ever
   * receives a DefaultAuthRepository whose nine fields are already set.
   */
  private DefaultAuthRepository createBaseConfig() {
    DefaultAuthRepository instance = DefaultAuthRepositoryFactory.create();
    injectApiRequests(instance);
    return instance;
  }

  /**
   * Called for every ApiClient and once more for DefaultAuthRepository's credentials store, each
   * time with a fresh Context lookup.
   */
  private CredentialsStore provideDataStore() {
    return StorageProvider.provideStorage(databaseModule,
        AppContextFactory.provideContext(appComponent));
  }

  /**
   * Wraps an injected FcmTokenManager as the FcmTokenSource given to DefaultAuthRepository.
   */
  private FcmTokenSource provideFcmService() {
    return TokenProviderFactory.provideFcmService(messagingModule, createFcmHandler());
  }

  /**
   * Takes a bare FcmTokenManager from TokenFactory and injects its device API, location service,
   * instance id, logger and device id before handing it on.
   */
  private FcmTokenManager createFcmHandler() {
    FcmTokenManager instance = TokenFactory.provide();
    injectFcmHandler(instance);
    return instance;
  }

  /**
   * Needed only by injectLocationListener; the LocationKeeper wraps a PreferencesLocationKeeper
   * whose only injected field is a Context.
   */
  private LocationKeeper provideLocationService() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationModule, createLocationHandler());
  }

  private PreferencesLocationKeeper createLocationHandler() {
    PreferencesLocationKeeper instance = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    injectLocationKeeper(instance);
    return instance;
  }

  /**
   * Called from injectFcmHandler, injectApiRequests and injectAccountService. One
   * injectProfileView therefore builds five LocationServiceImpl graphs: two per
   * DefaultAuthRepository graph (one inside the FCM handler, one direct) times two graphs, plus
   * one for UserRepositoryImpl.
   */
  private LocationService provideLocationProvider() {
    return LocationServiceProviderFactory.provideLocationService(locationProviderModule, createLocationListener());
  }

  private LocationServiceImpl createLocationListener() {
    LocationServiceImpl instance = LocationServiceImplProviderFactory.provideLocationServiceImpl();
    injectLocationListener(instance);
    return instance;
  }

  /**
   * The String comes from FcmTokenProvider.provideAppKey with fcmModule and the Context, and is
   * injected into FcmTokenManager as its device id.
   */
  private String provideFcmToken() {
    return FcmTokenProvider.provideAppKey(fcmModule, AppContextFactory.provideContext(appComponent));
  }

  /**
   * UserService built through clientModule for DefaultAuthRepository; provideRemoteApi builds the
   * same type through remoteModule for UserRepositoryImpl.
   */
  private UserService provideProfileApi() {
    return UserServiceFactory.provideUserService(clientModule, provideRequestHelper());
  }

  private UserService provideRemoteApi() {
    return MessageServiceProvider.provideService(remoteModule, provideRequestHelper());
  }

  /**
   * DeviceService used only as FcmTokenManager's api field.
   */
  private DeviceService provideFcmApi() {
    return FcmClientFactory.provide(messagingModule, provideRequestHelper());
  }

  /**
   * UnsentMessageStore for DefaultAuthRepository, backed by an UnsentMessageStoreImpl that only
   * receives a Context.
   */
  private UnsentMessageStore provideChatRepository() {
    return ContextProvider.provideContext(presenterModule, createChatComponent());
  }

  private UnsentMessageStoreImpl createChatComponent() {
    UnsentMessageStoreImpl instance = ContextFactory.createContextHelper();
    injectUnsentMessageStore(instance);
    return instance;
  }

  /**
   * UserRepository backed by UserRepositoryImpl; this becomes the presenter's userService field.
   */
  private UserRepository provideAccountApi() {
    return MessagingProvider.provideMessaging(remoteModule, createAccountHelper());
  }

  private UserRepositoryImpl createAccountHelper() {
    UserRepositoryImpl instance = MessagingFactory.createMessaging();
    injectAccountService(instance);
    return instance;
  }

  /**
   * UserStorage backed by a SharedPreferencesUserStorage with only a Context injected; it becomes
   * UserRepositoryImpl's session field.
   */
  private UserStorage provideChatApi() {
    return SessionHolderProvider.provideSessionHolder(chatModule, createChatHelper());
  }

  private SharedPreferencesUserStorage createChatHelper() {
    SharedPreferencesUserStorage instance = LocationFactory.createLocation();
    injectUserStorage(instance);
    return instance;
  }

  /**
   * Validator backed by a DefaultValidator that receives a PhoneNumberUtil from configModule.
   */
  private Validator provideSettingsRepository() {
    return PhoneProvider.providePhone(settingsModule, createSettingsHelper());
  }

  private DefaultValidator createSettingsHelper() {
    DefaultValidator instance = PhoneFactory.createPhone();
    injectValidator(instance);
    return instance;
  }

  private UnsentMessageStoreImpl injectUnsentMessageStore(
      UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  private PreferencesLocationKeeper injectLocationKeeper(
      PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * Sets the presenter's four fields in order; each value builds its own subgraph, and
   * PhoneUtilProvider.providePhoneUtil is called here and again inside injectValidator.
   */
  private ProfilePresenter injectProfileFragment(
      ProfilePresenter instance) {
    ProfileMembersInjector.injectAccountRepository(instance, provideApiService());
    ProfileMembersInjector.injectUserService(instance, provideAccountApi());
    ProfileMembersInjector.injectSettingsRepository(instance, provideSettingsRepository());
    ProfileMembersInjector.injectPhoneNumberUtil(instance, PhoneUtilProvider.providePhoneUtil(configModule));
    return instance;
  }

  /**
   * The LocationKeeper built here is the only consumer of locationModule; prefs comes from
   * userModule through SessionProvider.
   */
  private LocationServiceImpl injectLocationListener(
      LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, provideLocationService());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(userModule));
    LocationServiceImplMembersInjector.injectLog(instance, provideCache());
    return instance;
  }

  /**
   * FcmTokenManager depends on its own ApiClient-backed DeviceService and its own LocationService
   * graph, both built anew here.
   */
  private FcmTokenManager injectFcmHandler(
      FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, provideFcmApi());
    TokenMembersInjector.injectLocationService(instance, provideLocationProvider());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(messagingModule));
    TokenMembersInjector.injectLog(instance, provideCache());
    TokenMembersInjector.injectDeviceId(instance, provideFcmToken());
    return instance;
  }

  /**
   * Fills nine fields, two of which (location service and logger) are also built for the nested
   * FcmTokenManager, so the repository and its token source hold distinct instances.
   */
  private DefaultAuthRepository injectApiRequests(
      DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, provideChatRepository());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, provideFcmService());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, provideDataStore());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, provideProfileApi());
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, provideAuthService());
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, provideLocationProvider());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(clientModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, provideCache());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(apiModule));
    return instance;
  }

  private SharedPreferencesUserStorage injectUserStorage(
      SharedPreferencesUserStorage instance) {
    LocationInjector.injectContext(instance, AppContextFactory.provideContext(appComponent));
    return instance;
  }

  /**
   * The analytics field receives an AuthRepository from provideApiService, which builds a whole
   * second DefaultAuthRepository graph with its three ApiClients.
   */
  private UserRepositoryImpl injectAccountService(UserRepositoryImpl instance) {
    MessagingInjector.injectAnalytics(instance, provideApiService());
    MessagingInjector.injectLocation(instance, provideLocationProvider());
    MessagingInjector.injectSession(instance, provideChatApi());
    MessagingInjector.injectGson(instance, GsonFactory.provideGson(apiModule));
    MessagingInjector.injectLogger(instance, provideCache());
    MessagingInjector.injectService(instance, provideRemoteApi());
    return instance;
  }

  private DefaultValidator injectValidator(
      DefaultValidator instance) {
    PhoneInjector.injectPhoneUtil(instance, PhoneUtilProvider.providePhoneUtil(configModule));
    return instance;
  }

  /**
   * Holds modules until build; only clientModule, appComponent and userModule have setters.
   */
  public static final class ProfileComponentBuilder {
    private AuthModule clientModule;

    private UnsentMessageStoreModule presenterModule;

    private ContextHolder appComponent;

    private FcmModule messagingModule;

    private ProviderBindingModule locationProviderModule;

    private LocationKeeperModule locationModule;

    private LoggerFactory preferencesModule;

    private ConfigHolder userModule;

    private CredentialsProvider databaseModule;

    private GsonProvider apiModule;

    private AppKeyResolver fcmModule;

    private UserModule remoteModule;

    private UserStorageModule chatModule;

    private ValidatorProvider settingsModule;

    private PhoneNumberModule configModule;

    private ProfileComponentBuilder() {
    }

    /**
     * checkNotNull throws NullPointerException on a null argument, so a set field is never null;
     * calling again replaces the earlier module.
     */
    public ProfileComponentBuilder setClientModule(AuthModule clientModule) {
      Preconditions.checkNotNull(clientModule);
      this.clientModule = clientModule;
      return this;
    }

    public ProfileComponentBuilder setAppComponent(ContextHolder appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    public ProfileComponentBuilder setUserModule(ConfigHolder userModule) {
      Preconditions.checkNotNull(userModule);
      this.userModule = userModule;
      return this;
    }

    /**
     * Checks run in field order, so with nothing set the IllegalStateException names AuthModule
     * first; then ContextHolder, then ConfigHolder. Defaults are written back into the builder, so
     * a second build on the same builder reuses the same default module objects.
     */
    public ProfileComponent build() {
      Preconditions.checkBuilderRequirement(clientModule, AuthModule.class);
      if (presenterModule == null) {
        this.presenterModule = new UnsentMessageStoreModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, ContextHolder.class);
      if (messagingModule == null) {
        this.messagingModule = new FcmModule();
      }
      if (locationProviderModule == null) {
        this.locationProviderModule = new ProviderBindingModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationKeeperModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new LoggerFactory();
      }
      Preconditions.checkBuilderRequirement(userModule, ConfigHolder.class);
      if (databaseModule == null) {
        this.databaseModule = new CredentialsProvider();
      }
      if (apiModule == null) {
        this.apiModule = new GsonProvider();
      }
      if (fcmModule == null) {
        this.fcmModule = new AppKeyResolver();
      }
      if (remoteModule == null) {
        this.remoteModule = new UserModule();
      }
      if (chatModule == null) {
        this.chatModule = new UserStorageModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new ValidatorProvider();
      }
      if (configModule == null) {
        this.configModule = new PhoneNumberModule();
      }
      // Arguments follow the constructor's parameter order, which differs from the field
      // declaration order.
      return new ProfileComponentImpl(clientModule, presenterModule, appComponent, messagingModule, locationProviderModule, locationModule, preferencesModule, userModule, databaseModule, apiModule, fcmModule, remoteModule, chatModule, settingsModule, configModule);
    }
  }
}
