/*
 * Builds a fresh object graph on each inject call, ending in a UserRepository that is set on a
 * NotificationSettingsPresenter. The Builder collects module objects. It requires the three
 * modules it has setters for and creates defaults for the rest, and the component keeps only those
 * modules as final fields. Every private create method constructs new instances on each call, with
 * no caching. Each inject method fills the fields of a newly made object before returning it. The
 * module fields are the only state shared between calls, so two inject calls produce two
 * independent graphs.
 */
package com.lordeza.android.ui.settings;

import dagger.internal.Preconditions;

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
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStore;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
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

/**
 * builder() and inject are its only public methods; everything else builds parts of the graph on
 * demand.
 */
public final class SettingsComponent implements SettingsComponent2 {

    /**
     * Copied from the Builder after build() has run, and build either checks or defaults each of
     * the thirteen, so none of these fields is null.
     */
    private final AuthModule apiModule;

    private final UnsentMessageStoreModule phoneVerifierModule;

    private final ContextHolder appModule;

    private final GsonProvider retrofitModule;

    private final LoggerFactory sessionModule;

    private final CredentialsProvider databaseModule;

    private final FcmModule fcmModule;

    private final LocationKeeperModule locationModule;

    private final ConfigHolder analyticsModule;

    private final ProviderBindingModule locationModule2;

    private final AppKeyResolver fcmServiceModule;

    private final UserStorageModule profileModule;

    private final UserModule storageModule;

    /**
     * Reachable only through Builder.build(), after every field it copies has been checked or
     * given a default.
     */
    private SettingsComponent(Builder builder) {
        this.apiModule = builder.token;
        this.appModule = builder.appModule;
        this.phoneVerifierModule = builder.phoneVerifierModule;
        this.retrofitModule = builder.retrofitBuilder;
        this.sessionModule = builder.sessionBuilder;
        this.databaseModule = builder.databaseBuilder;
        this.fcmModule = builder.fcmModuleBuilder;
        this.locationModule = builder.locationBuilder;
        this.analyticsModule = builder.analyticsBuilder;
        this.locationModule2 = builder.locationModuleBuilder;
        this.fcmServiceModule = builder.fcmServiceBuilder;
        this.profileModule = builder.profileBuilder;
        this.storageModule = builder.storageBuilder;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(NotificationSettingsPresenter notificationSettingsPresenter) {
        // Replaces the presenter's userService with a newly built UserRepository; calling it again
        // builds a second, separate graph.
        injectSettingsView(notificationSettingsPresenter);
    }

  /**
   * Creates a new ApiClient from Gson, the application context, a new Logger and a new
   * CredentialsStore. One inject runs it four times, via createSignInInteractor,
   * createFcmMessages, createSessionGate and createAccountUseCase, so each of those services gets
   * its own client.
   */
  private ApiClient createRepositoryDeps() {
    return new ApiClient(GsonFactory.provideGson(retrofitModule),
        AppContextFactory.provideContext(appModule), createCrypto(), createDatabaseHelper());
  }

  /**
   * AuthService provided by apiModule over its own ApiClient.
   */
  private AuthService createSignInInteractor() {
    return AuthServiceFactory.provideAuthService(apiModule, createRepositoryDeps());
  }

    private AuthRepository createProfileUseCase() {
        return AuthRepositoryFactory.provideAuthRepository(apiModule,
                createFlagStore());
    }

    /**
     * The factory creates the DefaultAuthRepository empty, and injectFlagStore then fills it field
     * by field.
     */
    private DefaultAuthRepository createFlagStore() {
        return injectFlagStore(DefaultAuthRepositoryFactory.create());
    }

  /**
   * Each call yields a new CredentialsStore; injectFlagStore takes one directly, in addition to
   * the one inside each ApiClient.
   */
  private CredentialsStore createDatabaseHelper() {
    return StorageProvider.provideStorage(databaseModule,
        AppContextFactory.provideContext(appModule));
  }

  /**
   * Sets only the application context on the store that ContextFactory made.
   */
  private UnsentMessageStoreImpl injectPhoneVerifier(UnsentMessageStoreImpl instance) {
        ContextInjector.injectContext(instance, AppContextFactory.provideContext(appModule));
        return instance;
    }

    private UnsentMessageStoreImpl createPhoneVerifier() {
        return injectPhoneVerifier(ContextFactory.createContextHelper());
    }

    /**
     * The PreferencesLocationKeeper also receives only the application context.
     */
    private PreferencesLocationKeeper injectLocationClient(PreferencesLocationKeeper instance) {
        PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(appModule));
        return instance;
    }

    private PreferencesLocationKeeper createLocationClient() {
        return injectLocationClient(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
    }

    /**
     * Fills four fields of LocationServiceImpl; the LocationKeeper it receives wraps a new
     * PreferencesLocationKeeper built for this call.
     */
    private LocationServiceImpl injectLocationRequest(LocationServiceImpl instance) {
        LocationServiceImplMembersInjector.injectLocationProvider(instance, createLocationSession());
        LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(appModule));
        LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(analyticsModule));
        LocationServiceImplMembersInjector.injectLog(instance, createCrypto());
        return instance;
    }

    private LocationServiceImpl createLocationRequest() {
        return injectLocationRequest(LocationServiceImplProviderFactory.provideLocationServiceImpl());
    }

    /**
     * FcmTokenManager receives a DeviceService over its own ApiClient, a LocationService, an
     * instance id from fcmModule, a Logger and the string from createFcmToken.
     */
    private FcmTokenManager injectFcmClient(FcmTokenManager instance) {
        TokenMembersInjector.injectApi(instance, createFcmMessages());
        TokenMembersInjector.injectLocationService(instance, createLocationTracker());
        TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
        TokenMembersInjector.injectLog(instance, createCrypto());
        TokenMembersInjector.injectDeviceId(instance, createFcmToken());
        return instance;
    }

    private UnsentMessageStore createPhoneVerification() {
        return ContextProvider.provideContext(phoneVerifierModule, createPhoneVerifier());
    }

    private FcmTokenManager createFcmClient() {
        return injectFcmClient(TokenFactory.provide());
    }

    /**
     * Fills nine dependencies of DefaultAuthRepository. This is the deepest branch:
     * createFcmRegistration alone builds an FcmTokenManager with its own ApiClient and
     * LocationService.
     */
    private DefaultAuthRepository injectFlagStore(DefaultAuthRepository instance) {
        DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, createPhoneVerification());
        DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, createFcmRegistration());
        DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, createDatabaseHelper());
        DefaultAuthRepositoryMembersInjector.injectUserService(instance, createSessionGate());
        DefaultAuthRepositoryMembersInjector.injectAuthService(instance, createSignInInteractor());
        DefaultAuthRepositoryMembersInjector.injectLocationService(instance, createLocationTracker());
        DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(apiModule));
        DefaultAuthRepositoryMembersInjector.injectLogger(instance, createCrypto());
        DefaultAuthRepositoryMembersInjector.injectGson(instance, GsonFactory.provideGson(retrofitModule));
        return instance;
    }

    /**
     * A new AndroidLogger is wrapped on each call, so the loggers held across the graph are
     * distinct objects.
     */
    private Logger createCrypto() {
        return ConfigFactory.provideConfig(sessionModule, new AndroidLogger());
    }

    private FcmTokenSource createFcmRegistration() {
        // The FcmTokenSource comes from fcmModule wrapping a new FcmTokenManager.
        return TokenProviderFactory.provideFcmService(fcmModule, createFcmClient());
    }

  private LocationKeeper createLocationSession() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationModule, createLocationClient());
  }

    /**
     * Called from injectFcmClient, injectFlagStore and injectProfileClient, so one inject makes
     * three separate LocationServiceImpl instances.
     */
    private LocationService createLocationTracker() {
        return LocationServiceProviderFactory.provideLocationService(locationModule2, createLocationRequest());
    }

    /**
     * Builds the whole UserRepository graph and hands it to SettingsActivityMembersInjector, which
     * writes it into the presenter.
     */
    private NotificationSettingsPresenter injectSettingsView(NotificationSettingsPresenter instance) {
        SettingsActivityMembersInjector.injectSettingsPresenter(instance, createProfileRepo());
        return instance;
    }

    private DeviceService createFcmMessages() {
        return FcmClientFactory.provide(fcmModule, createRepositoryDeps());
    }

    /**
     * SharedPreferencesUserStorage receives only the application context.
     */
    private SharedPreferencesUserStorage injectNotificationClient(
            SharedPreferencesUserStorage instance) {
        LocationInjector.injectContext(instance, AppContextFactory.provideContext(appModule));
        return instance;
    }

    private UserService createSessionGate() {
        return UserServiceFactory.provideUserService(apiModule, createRepositoryDeps());
    }

    /**
     * The UserRepositoryImpl from createProfileClient is passed to MessagingProvider together with
     * storageModule, and MessagingProvider's result is returned.
     */
    private UserRepository createProfileRepo() {
        return MessagingProvider.provideMessaging(storageModule,
                createProfileClient());
    }

    private UserStorage createNotificationUseCase() {
        return SessionHolderProvider.provideSessionHolder(profileModule,
                createNotificationClient());
    }

    /**
     * Sets six fields: the AuthRepository branch, a LocationService, a UserStorage over
     * SharedPreferencesUserStorage, Gson, a Logger and a UserService on its own ApiClient.
     */
    private UserRepositoryImpl injectProfileClient(UserRepositoryImpl instance) {
        MessagingInjector.injectAnalytics(instance, createProfileUseCase());
        MessagingInjector.injectLocation(instance, createLocationTracker());
        MessagingInjector.injectSession(instance, createNotificationUseCase());
        MessagingInjector.injectGson(instance, GsonFactory.provideGson(retrofitModule));
        MessagingInjector.injectLogger(instance, createCrypto());
        MessagingInjector.injectService(instance, createAccountUseCase());
        return instance;
    }

  private UserService createAccountUseCase() {
    return MessageServiceProvider.provideService(storageModule,
        createRepositoryDeps());
  }

  private SharedPreferencesUserStorage createNotificationClient() {
    return injectNotificationClient(
        LocationFactory.createLocation());
  }

    private UserRepositoryImpl createProfileClient() {
        return injectProfileClient(MessagingFactory.createMessaging());
    }

    /**
     * The string handed to FcmTokenManager as its device id is resolved by fcmServiceModule from
     * the application context.
     */
    private String createFcmToken() {
        return FcmTokenProvider.provideAppKey(fcmServiceModule, AppContextFactory.provideContext(appModule));
    }

    /**
     * Has setters only for the three modules that build() requires; the other ten fields are never
     * set from outside, so they always take their no-argument defaults.
     */
    public static final class Builder {
        private AuthModule token;

        private UnsentMessageStoreModule phoneVerifierModule;

        private ContextHolder appModule;

        private GsonProvider retrofitBuilder;

        private LoggerFactory sessionBuilder;

        private CredentialsProvider databaseBuilder;

        private FcmModule fcmModuleBuilder;

        private LocationKeeperModule locationBuilder;

        private ConfigHolder analyticsBuilder;

        private ProviderBindingModule locationModuleBuilder;

        private AppKeyResolver fcmServiceBuilder;

        private UserStorageModule profileBuilder;

        private UserModule storageBuilder;

        private Builder() {
        }

        /**
         * checkNotNull rejects a null argument at once with a NullPointerException, rather than
         * leaving the failure to build().
         */
        public Builder apiModule(AuthModule apiModule) {
            this.token = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public Builder appComponent(ContextHolder appComponent) {
            this.appModule = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder analyticsModule(ConfigHolder analyticsModule) {
            this.analyticsBuilder = Preconditions.checkNotNull(analyticsModule);
            return this;
        }

      /**
       * Requires the AuthModule, ContextHolder and ConfigHolder to be set and fails with an
       * IllegalStateException naming the missing class; each other module still null is created
       * with its no-argument constructor. The order of the checks only decides which missing
       * module is reported first: if none was set, AuthModule is reported.
       */
      public SettingsComponent2 build() {
        Preconditions.checkBuilderRequirement(token, AuthModule.class);
        if (phoneVerifierModule == null) {
          this.phoneVerifierModule = new UnsentMessageStoreModule();
        }
        Preconditions.checkBuilderRequirement(appModule, ContextHolder.class);
        if (fcmModuleBuilder == null) {
          this.fcmModuleBuilder = new FcmModule();
        }
        if (locationModuleBuilder == null) {
          this.locationModuleBuilder = new ProviderBindingModule();
        }
        if (locationBuilder == null) {
          this.locationBuilder = new LocationKeeperModule();
        }
        if (sessionBuilder == null) {
          this.sessionBuilder = new LoggerFactory();
        }
        Preconditions.checkBuilderRequirement(analyticsBuilder, ConfigHolder.class);
        if (databaseBuilder == null) {
          this.databaseBuilder = new CredentialsProvider();
        }
        if (retrofitBuilder == null) {
          this.retrofitBuilder = new GsonProvider();
        }
        if (fcmServiceBuilder == null) {
          this.fcmServiceBuilder = new AppKeyResolver();
        }
        if (storageBuilder == null) {
          this.storageBuilder = new UserModule();
        }
        if (profileBuilder == null) {
          this.profileBuilder = new UserStorageModule();
        }
        return new SettingsComponent(this);
      }
    }
}
