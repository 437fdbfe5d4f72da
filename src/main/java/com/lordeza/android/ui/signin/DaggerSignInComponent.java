/*
 * Assembles everything SignInPresenter receives, through explicit factory and members-injector
 * calls, and sets it on the presenter. The Builder supplies three holders, and the component
 * creates two more modules itself. No private provider method stores its result in a field, so a
 * provider that several others need is run once per use, even within a single navigate call.
 * context() and logger() are called many times, and the auth repository, FCM token manager and
 * location service each start from fresh provider calls.
 */
package com.lordeza.android.ui.signin;

import android.content.Context;
import app.api.ApiClient;
import app.auth2.AuthModule;
import app.auth2.AuthRepository;
import app.auth2.AuthRepositoryFactory;
import app.auth2.AuthServiceFactory;
import app.auth2.AuthUserChangeProvider;
import app.auth2.DefaultAuthRepository;
import app.auth2.DefaultAuthRepositoryFactory;
import app.auth2.DefaultAuthRepositoryMembersInjector;
import app.auth2.UserServiceFactory;
import app.country.CacheProvider;
import app.country.CountryCodeModule;
import app.country.CountryCodeRepositoryImpl;
import app.country.PhoneNumberModule;
import app.country.PhoneUtilProvider;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.di.session.ConfigHolder;
import app.di.session.SessionProvider;
import app.di.session.context.ContextFactory;
import app.di.session.context.ContextInjector;
import app.di.session.context.ContextProvider;
import app.di.session.context.UnsentMessageStoreImpl;
import app.di.session.context.UnsentMessageStoreModule;
import app.json.GsonFactory;
import app.json.GsonProvider;
import com.google.gson.Gson;
import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;
import com.lordeza.android.service.fcm.AppKeyResolver;
import com.lordeza.android.service.fcm.FcmClientFactory;
import com.lordeza.android.service.fcm.FcmModule;
import com.lordeza.android.service.fcm.FcmTokenManager;
import com.lordeza.android.service.fcm.FcmTokenProvider;
import com.lordeza.android.service.fcm.InstanceIdFactory;
import com.lordeza.android.service.fcm.TokenFactory;
import com.lordeza.android.service.fcm.TokenMembersInjector;
import com.lordeza.android.service.fcm.TokenProviderFactory;
import com.lordeza.android.service.location.LocationKeeperModule;
import com.lordeza.android.service.location.LocationKeeperProviderFactory;
import com.lordeza.android.service.location.LocationService;
import com.lordeza.android.service.location.LocationServiceImpl;
import com.lordeza.android.service.location.LocationServiceImplMembersInjector;
import com.lordeza.android.service.location.LocationServiceImplProviderFactory;
import com.lordeza.android.service.location.LocationServiceProviderFactory;
import com.lordeza.android.service.location.LocationStarterImpl;
import com.lordeza.android.service.location.LocationStarterModule;
import com.lordeza.android.service.location.PreferencesLocationKeeper;
import com.lordeza.android.service.location.PreferencesLocationKeeperMembersInjector;
import com.lordeza.android.service.location.PreferencesLocationKeeperProviderFactory;
import com.lordeza.android.service.location.ProvideLocationStarterFactory;
import com.lordeza.android.service.location.ProviderBindingModule;
import dagger.internal.Preconditions;

/**
 * Object graph for SignInPresenter (and CodeConfirmActivity, which uses the same presenter). Each
 * navigate call builds a new graph.
 */
public final class DaggerSignInComponent implements SignInNavigator {
  /**
   * Source of the Context handed, through context(), to the credential store, API client, location
   * objects, FCM device id and country repository.
   */
  private final ContextHolder appComponent;

  /**
   * Used only by locationService(), which turns it into the session injected as the location
   * service's prefs.
   */
  private final ConfigHolder dataModule;

  /**
   * Passed to the user-service, auth-service and auth-user-change factories, and to the final
   * binding that turns DefaultAuthRepository into AuthRepository.
   */
  private final AuthModule retrofitModule;

  /**
   * Created here rather than through the Builder, so callers never supply it. Only gson() reads
   * it.
   */
  private final GsonProvider networkModule = new GsonProvider();

  /**
   * Also created with the component. Only logger() reads it, pairing it with a new AndroidLogger
   * on every call.
   */
  private final LoggerFactory configModule = new LoggerFactory();

  private DaggerSignInComponent(ContextHolder appComponent, ConfigHolder dataModule,
      AuthModule retrofitModule) {
    this.appComponent = appComponent;
    this.dataModule = dataModule;
    this.retrofitModule = retrofitModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private Context context() {
    return AppContextFactory.provideContext(appComponent);
  }

  private Gson gson() {
    return GsonFactory.provideGson(networkModule);
  }

  private Logger logger() {
    return ConfigFactory.provideConfig(configModule, new AndroidLogger());
  }

  /**
   * A new CredentialsProvider is made on each call. apiClient() calls this too, so every ApiClient
   * gets its own call result.
   */
  private CredentialsStore credentialsStore() {
    return StorageProvider.provideStorage(new CredentialsProvider(), context());
  }

  /**
   * Constructs a new ApiClient each time. One authRepository() call reaches this three times (FCM
   * client, user service, auth service), so those three services hold different client instances.
   */
  private ApiClient apiClient() {
    return new ApiClient(gson(), context(), logger(), credentialsStore());
  }

  /**
   * Built in dependency order. The keeper gets its context before it is wrapped as the location
   * provider. The service then gets its context, session prefs and logger before the binding
   * module exposes it as LocationService.
   */
  private LocationService locationService() {
    PreferencesLocationKeeper keeper = PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper();
    PreferencesLocationKeeperMembersInjector.injectContext(keeper, context());
    LocationServiceImpl instance = LocationServiceImplProviderFactory.provideLocationServiceImpl();
    LocationServiceImplMembersInjector.injectLocationProvider(instance,
        LocationKeeperProviderFactory.provideLocationKeeper(new LocationKeeperModule(), keeper));
    LocationServiceImplMembersInjector.injectContext(instance, context());
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(dataModule));
    LocationServiceImplMembersInjector.injectLog(instance, logger());
    return LocationServiceProviderFactory.provideLocationService(new ProviderBindingModule(), instance);
  }

  /**
   * One FcmModule instance serves both the FCM client factory and the instance-id factory. The
   * device id is the app key that AppKeyResolver produces from the context.
   */
  private FcmTokenManager fcmTokenManager() {
    FcmModule fcmModule = new FcmModule();
    FcmTokenManager instance = TokenFactory.provide();
    TokenMembersInjector.injectApi(instance, FcmClientFactory.provide(fcmModule, apiClient()));
    TokenMembersInjector.injectLocationService(instance, locationService());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(instance, logger());
    TokenMembersInjector.injectDeviceId(instance, FcmTokenProvider.provideAppKey(new AppKeyResolver(), context()));
    return instance;
  }

  /**
   * The unsent-message store is given its context before it is wrapped, then nine dependencies are
   * set on the repository before the AuthModule binding returns it. locationService() runs here
   * and again inside fcmTokenManager(), so one call builds the location chain twice.
   */
  private AuthRepository authRepository() {
    DefaultAuthRepository instance = DefaultAuthRepositoryFactory.create();
    UnsentMessageStoreImpl store = ContextFactory.createContextHelper();
    ContextInjector.injectContext(store, context());
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, ContextProvider.provideContext(new UnsentMessageStoreModule(), store));
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, TokenProviderFactory.provideFcmService(new FcmModule(), fcmTokenManager()));
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance, credentialsStore());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, UserServiceFactory.provideUserService(retrofitModule, apiClient()));
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance, AuthServiceFactory.provideAuthService(retrofitModule, apiClient()));
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, locationService());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(instance, AuthUserChangeProvider.provideAuthUserChange(retrofitModule));
    DefaultAuthRepositoryMembersInjector.injectLogger(instance, logger());
    DefaultAuthRepositoryMembersInjector.injectGson(instance, gson());
    return AuthRepositoryFactory.provideAuthRepository(retrofitModule, instance);
  }

  /**
   * Sets five presenter dependencies. The country repository is a new CountryCodeRepositoryImpl
   * behind the cache provider. The location slot gets a LocationStarterImpl, not the
   * LocationService that locationService() builds.
   */
  @Override
  public void navigate(SignInPresenter presenter) {
    SignInPresenterMembersInjector.injectCountryRepo(presenter,
        CacheProvider.provideCache(new CountryCodeModule(), new CountryCodeRepositoryImpl(context(), gson())));
    SignInPresenterMembersInjector.injectAuthRepository(presenter, authRepository());
    SignInPresenterMembersInjector.injectPhoneUtil(presenter, PhoneUtilProvider.providePhoneUtil(new PhoneNumberModule()));
    SignInPresenterMembersInjector.injectLogger(presenter, logger());
    SignInPresenterMembersInjector.injectLocationService(presenter,
        ProvideLocationStarterFactory.provideLocationStarter(new LocationStarterModule(), new LocationStarterImpl(context())));
  }

  /**
   * All three modules are required; build() throws IllegalStateException for a missing one.
   */
  public static final class Builder {
    private ContextHolder appComponent;

    private ConfigHolder dataModule;

    private AuthModule retrofitModule;

    private Builder() {
    }

    public Builder setContextHolder(ContextHolder appComponent) {
      // A null argument fails at once with a NullPointerException from checkNotNull, before
      // build() is reached.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setConfigHolder(ConfigHolder dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder setAuthModule(AuthModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    /**
     * Callers receive the component only as a SignInNavigator.
     */
    public SignInNavigator build() {
      Preconditions.checkBuilderRequirement(appComponent, ContextHolder.class);
      Preconditions.checkBuilderRequirement(dataModule, ConfigHolder.class);
      Preconditions.checkBuilderRequirement(retrofitModule, AuthModule.class);
      return new DaggerSignInComponent(appComponent, dataModule, retrofitModule);
    }
  }
}
