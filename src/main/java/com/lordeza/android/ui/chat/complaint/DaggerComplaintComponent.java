/*
 * Builds the complaint presenter's dependencies by hand and injects them into a ComplaintPresenter
 * through bindPresenter. The Builder collects three required inputs, creates default instances for
 * every other module, and passes all of them to the private constructor. Each create method builds
 * one node of the graph from the stored modules. Each configure method fills the fields of a newly
 * obtained instance, calling create methods for that instance's own dependencies. Nothing is
 * cached, so every bindPresenter call, and every create call inside it, constructs its
 * dependencies again.
 */
package com.lordeza.android.ui.chat.complaint;

import com.lordeza.android.service.fcm.TokenFactory;
import com.lordeza.android.service.fcm.TokenMembersInjector;
import com.lordeza.android.service.fcm.FcmModule;
import com.lordeza.android.service.fcm.TokenProviderFactory;
import com.lordeza.android.service.fcm.FcmTokenSource;
import com.lordeza.android.service.fcm.FcmTokenManager;
import com.lordeza.android.service.fcm.AppKeyResolver;
import com.lordeza.android.service.fcm.FcmTokenProvider;
import com.lordeza.android.service.fcm.InstanceIdFactory;
import com.lordeza.android.service.fcm.FcmClientFactory;
import com.lordeza.android.service.location.LocationService;
import com.lordeza.android.service.location.LocationServiceImpl;
import com.lordeza.android.service.location.LocationServiceImplMembersInjector;
import com.lordeza.android.service.location.ProviderBindingModule;
import com.lordeza.android.service.location.PreferencesLocationKeeperProviderFactory;
import com.lordeza.android.service.location.PreferencesLocationKeeperMembersInjector;
import com.lordeza.android.service.location.LocationKeeperModule;
import com.lordeza.android.service.location.LocationKeeperProviderFactory;
import com.lordeza.android.service.location.LocationKeeper;
import com.lordeza.android.service.location.PreferencesLocationKeeper;
import com.lordeza.android.service.location.LocationServiceImplProviderFactory;
import com.lordeza.android.service.location.LocationServiceProviderFactory;
import com.lordeza.android.app.AppContextFactory;
import com.lordeza.android.app.ContextHolder;

import dagger.internal.Preconditions;

import app.api.ApiClient;
import app.api.DeviceService;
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
import app.complaint.ComplaintApiFactory;
import app.complaint.ComplaintModule;
import app.complaint.ComplaintService;
import app.complaint.ComplaintServiceFactory;
import app.complaint.ComplaintServiceImpl;
import app.complaint.ComplaintServiceImplFactory;
import app.complaint.ComplaintServiceImplMembersInjector;
import app.di.config.AndroidLogger;
import app.di.config.ConfigFactory;
import app.di.config.Logger;
import app.di.config.LoggerFactory;
import app.country.PhoneNumberModule;
import app.country.PhoneUtilProvider;
import app.credentials.CredentialsProvider;
import app.credentials.CredentialsStore;
import app.credentials.StorageProvider;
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

public final class DaggerComplaintComponent implements ComplaintComponent {
  /**
   * Module and provider objects are kept only so they can be passed to the static factory methods
   * below; the component stores none of the objects it builds.
   */
  private final ComplaintModule complaintModule;

  private final PhoneNumberModule phoneNumberModule;

  private final ProviderBindingModule providerBindingModule;

  private final LocationKeeperModule locationKeeperModule;

  private final LoggerFactory loggerFactory;

  private final ConfigHolder configHolder;

  private final AuthModule authModule;

  private final UnsentMessageStoreModule unsentMessageStoreModule;

  private final FcmModule fcmModule;

  private final CredentialsProvider credentialsProvider;

  private final GsonProvider gsonProvider;

  private final AppKeyResolver appKeyResolver;

  private final ValidatorProvider validatorProvider;

  /**
   * The constructor is private, so instances come only from Builder.build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Stores every argument as is; the Builder has already defaulted each optional module and
   * checked the three required ones, so none of these fields is null.
   */
  private DaggerComplaintComponent(ContextHolder applicationContextHolderParam,
      ComplaintModule complaintModuleParam,
      PhoneNumberModule phoneNumberModuleParam,
      ProviderBindingModule providerBindingModuleParam,
      LocationKeeperModule locationKeeperModuleParam,
      LoggerFactory loggerFactoryParam,
      ConfigHolder configHolderParam,
      AuthModule authModuleParam,
      UnsentMessageStoreModule unsentMessageStoreModuleParam,
      FcmModule fcmModuleParam,
      CredentialsProvider credentialsProviderParam,
      GsonProvider gsonProviderParam,
      AppKeyResolver appKeyResolverParam,
      ValidatorProvider validatorProviderParam) {
    this.applicationContextHolder = applicationContextHolderParam;
    this.fcmModule = fcmModuleParam;
    this.gsonProvider = gsonProviderParam;
    this.loggerFactory = loggerFactoryParam;
    this.credentialsProvider = credentialsProviderParam;
    this.locationKeeperModule = locationKeeperModuleParam;
    this.configHolder = configHolderParam;
    this.providerBindingModule = providerBindingModuleParam;
    this.appKeyResolver = appKeyResolverParam;
    this.authModule = authModuleParam;
    this.complaintModule = complaintModuleParam;
    this.phoneNumberModule = phoneNumberModuleParam;
    this.validatorProvider = validatorProviderParam;
    this.unsentMessageStoreModule = unsentMessageStoreModuleParam;

  }

  /**
   * Obtains a DefaultAuthRepository and field-injects it; createAuthService then lets authModule
   * expose it as the AuthRepository that ComplaintServiceImpl receives.
   */
  private DefaultAuthRepository createRequestBuilder() {
    return configureRequestBuilder(DefaultAuthRepositoryFactory.create());
  }

  private AuthRepository createAuthService() {
    return AuthRepositoryFactory.provideAuthRepository(authModule, createRequestBuilder());
  }

  /**
   * CredentialsStore derived from the application context; both createHttpClient and
   * configureRequestBuilder call this, so each caller gets the result of its own call.
   */
  private CredentialsStore createStorage() {
    return StorageProvider.provideStorage(credentialsProvider, AppContextFactory.provideContext(applicationContextHolder));
  }

  /**
   * Top of the complaint chain: the fully injected ComplaintServiceImpl is handed to
   * complaintModule, and bindPresenter stores the result in the presenter.
   */
  private ComplaintService createDatabaseDao() {
    return ComplaintServiceFactory.provideComplaintService(complaintModule, createDatabase());
  }

  private ComplaintServiceImpl createDatabase() {
    return configureDatabase(ComplaintServiceImplFactory.newComplaintServiceImpl());
  }
  /**
   * The FcmTokenManager is filled by configureFcmHandler, then createFcmService exposes it as an
   * FcmTokenSource through fcmModule.
   */
  private FcmTokenManager createFcmHandler() {
    return configureFcmHandler(TokenFactory.provide());
  }

  private FcmTokenSource createFcmService() {
    return TokenProviderFactory.provideFcmService(fcmModule, createFcmHandler());
  }

  /**
   * DeviceService built over its own ApiClient from createHttpClient.
   */
  private DeviceService createFcmSender() {
    return FcmClientFactory.provide(fcmModule, createHttpClient());
  }

  /**
   * PreferencesLocationKeeper gets the app context, and locationKeeperModule then exposes it as
   * the LocationKeeper that LocationServiceImpl receives.
   */
  private PreferencesLocationKeeper createLocationHandler() {
    return configureLocationHandler(PreferencesLocationKeeperProviderFactory.providePreferencesLocationKeeper());
  }

  private LocationKeeper createLocationService() {
    return LocationKeeperProviderFactory.provideLocationKeeper(locationKeeperModule, createLocationHandler());
  }

  private LocationServiceImpl createLocationListener() {
    return configureLocationListener(LocationServiceImplProviderFactory.provideLocationServiceImpl());
  }

  /**
   * Each call builds a new LocationServiceImpl with its own LocationKeeper and Logger;
   * configureFcmHandler, configureRequestBuilder and configureDatabase each call it once.
   */
  private LocationService createLocationManager() {
    return LocationServiceProviderFactory.provideLocationService(providerBindingModule, createLocationListener());
  }

  /**
   * Wraps a new AndroidLogger through loggerFactory; every Logger consumer in this graph gets the
   * result of a separate call.
   */
  private Logger createTimeProvider() {
    return ConfigFactory.provideConfig(loggerFactory, new AndroidLogger());
  }

  /**
   * Resolves a string from the app context through appKeyResolver; configureFcmHandler injects it
   * as FcmTokenManager's device id.
   */
  private String createFcmToken() {
    return FcmTokenProvider.provideAppKey(appKeyResolver, AppContextFactory.provideContext(applicationContextHolder));
  }

  /**
   * Every call creates a new ApiClient with its own Logger and CredentialsStore. One bindPresenter
   * call runs this four times: for the FCM sender, the user service, the auth service and the
   * complaint API.
   */
  private ApiClient createHttpClient() {
    return new ApiClient(GsonFactory.provideGson(gsonProvider), AppContextFactory.provideContext(applicationContextHolder), createTimeProvider(), createStorage());
  }

  /**
   * The UnsentMessageStoreImpl gets the app context in configureMediaHelper before
   * unsentMessageStoreModule exposes it as the UnsentMessageStore given to DefaultAuthRepository.
   */
  private UnsentMessageStore createMediaStore() {
    return ContextProvider.provideContext(unsentMessageStoreModule, createMediaHelper());
  }

  private UnsentMessageStoreImpl createMediaHelper() {
    return configureMediaHelper(ContextFactory.createContextHelper());
  }

  /**
   * Validator for the presenter: a DefaultValidator given a phone util from phoneNumberModule,
   * then exposed through validatorProvider.
   */
  private Validator createPreferences() {
    return PhoneProvider.providePhone(validatorProvider, createPreferenceEditor());
  }

  private DefaultValidator createPreferenceEditor() {
    return configurePreferenceEditor(PhoneFactory.createPhone());
  }

  private DefaultValidator configurePreferenceEditor(DefaultValidator instance) {
    PhoneInjector.injectPhoneUtil(instance, PhoneUtilProvider.providePhoneUtil(phoneNumberModule));
    return instance;
  }

  private PreferencesLocationKeeper configureLocationHandler(PreferencesLocationKeeper instance) {
    PreferencesLocationKeeperMembersInjector.injectContext(instance, AppContextFactory.provideContext(applicationContextHolder));
    return instance;
  }

  /**
   * Each argument is built just before its inject call: first the LocationKeeper, then the
   * context, the session preferences from configHolder and a new Logger.
   */
  private LocationServiceImpl configureLocationListener(LocationServiceImpl instance) {
    LocationServiceImplMembersInjector.injectLocationProvider(instance, createLocationService());
    LocationServiceImplMembersInjector.injectContext(instance, AppContextFactory.provideContext(applicationContextHolder));
    LocationServiceImplMembersInjector.injectPrefs(instance, SessionProvider.provideSession(configHolder));
    LocationServiceImplMembersInjector.injectLog(instance, createTimeProvider());
    return instance;
  }

  /**
   * The instance id comes from fcmModule and the device id from createFcmToken; the sender and the
   * location service each build their own subgraph.
   */
  private FcmTokenManager configureFcmHandler(FcmTokenManager instance) {
    TokenMembersInjector.injectApi(instance, createFcmSender());
    TokenMembersInjector.injectLocationService(instance, createLocationManager());
    TokenMembersInjector.injectInstanceId(instance, InstanceIdFactory.provide(fcmModule));
    TokenMembersInjector.injectLog(instance, createTimeProvider());
    TokenMembersInjector.injectDeviceId(instance, createFcmToken());
    return instance;
  }

  /**
   * DefaultAuthRepository receives nine collaborators. The user service and the auth service each
   * wrap a separate ApiClient, and the FCM token source holds a third one inside its
   * DeviceService.
   */
  private DefaultAuthRepository configureRequestBuilder(DefaultAuthRepository instance) {
    DefaultAuthRepositoryMembersInjector.injectUnsentMessageStore(instance, createMediaStore());
    DefaultAuthRepositoryMembersInjector.injectFcmTokenSource(instance, createFcmService());
    DefaultAuthRepositoryMembersInjector.injectCredentialsStore(instance,
        createStorage());
    DefaultAuthRepositoryMembersInjector.injectUserService(instance, UserServiceFactory.provideUserService(authModule, createHttpClient()));
    DefaultAuthRepositoryMembersInjector.injectAuthService(instance,
        AuthServiceFactory.provideAuthService(authModule, createHttpClient()));
    DefaultAuthRepositoryMembersInjector.injectLocationService(instance, createLocationManager());
    DefaultAuthRepositoryMembersInjector.injectAuthUserChange(
        instance,
        AuthUserChangeProvider.provideAuthUserChange(authModule)
    );
    DefaultAuthRepositoryMembersInjector.injectLogger(instance,
        createTimeProvider());
    DefaultAuthRepositoryMembersInjector.injectGson(instance,
        GsonFactory.provideGson(gsonProvider));
    return instance;
  }

  /**
   * ComplaintServiceImpl gets the whole AuthRepository graph, a LocationService, Gson, and the
   * complaint API that complaintModule builds over another new ApiClient.
   */
  private ComplaintServiceImpl configureDatabase(ComplaintServiceImpl instance) {
    ComplaintServiceImplMembersInjector.injectAuthService(instance, createAuthService());
    ComplaintServiceImplMembersInjector.injectLocationService(instance, createLocationManager());
    ComplaintServiceImplMembersInjector.injectGson(
        instance, GsonFactory.provideGson(gsonProvider));
    ComplaintServiceImplMembersInjector.injectComplaintService(instance, ComplaintApiFactory.provideComplaintApi(complaintModule, createHttpClient()));
    return instance;
  }

  /**
   * Required input; every Context in the graph is derived from it through AppContextFactory.
   */
  private final ContextHolder applicationContextHolder;

  /**
   * The only public injection point. It fills both presenter fields and returns nothing, so the
   * presenter must already exist; a second call replaces both fields with newly built graphs.
   */
  @Override
  public void bindPresenter(ComplaintPresenter presenter) {
    injectComplaintFields(presenter);
  }

  /**
   * The whole complaint graph is built and assigned before the validator is built.
   */
  private ComplaintPresenter injectComplaintFields(ComplaintPresenter instance) {
    ComplaintMembersInjector.injectHelper(instance, createDatabaseDao());
    ComplaintMembersInjector.injectRepository(instance, createPreferences());
    return instance;
  }

  private UnsentMessageStoreImpl configureMediaHelper(UnsentMessageStoreImpl instance) {
    ContextInjector.injectContext(instance, AppContextFactory.provideContext(applicationContextHolder));
    return instance;
  }

  /**
   * Only three setters exist, so the other eleven modules are always default instances created in
   * build().
   */
  public static final class Builder {
    private ComplaintModule complaintModule;

    private PhoneNumberModule phoneNumberModule;

    private ProviderBindingModule providerBindingModule;

    private LocationKeeperModule locationKeeperModule;

    private ContextHolder applicationContextHolder;

    private LoggerFactory loggerFactory;

    private ConfigHolder configHolder;

    private AuthModule authModule;

    private UnsentMessageStoreModule unsentMessageStoreModule;

    private FcmModule fcmModule;

    private CredentialsProvider credentialsProvider;

    private GsonProvider gsonProvider;

    private AppKeyResolver appKeyResolver;

    private ValidatorProvider validatorProvider;

    private Builder() {
    }

    /**
     * Required inputs go through Dagger's checkBuilderRequirement, which throws
     * IllegalStateException if one was never set; optional modules left null get their no-arg
     * constructors. Example: builder().setApp(h).setApiModule(a).build() throws because
     * configHolder was never set.
     */
    public ComplaintComponent build() {
      if (complaintModule == null) {
        this.complaintModule = new ComplaintModule();
      }
      if (providerBindingModule == null) {
        this.providerBindingModule = new ProviderBindingModule();
      }
      if (locationKeeperModule == null) {
        this.locationKeeperModule = new LocationKeeperModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextHolder, ContextHolder.class);
      if (loggerFactory == null) {
        this.loggerFactory = new LoggerFactory();
      }
      Preconditions.checkBuilderRequirement(configHolder, ConfigHolder.class);
      Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
      if (unsentMessageStoreModule == null) {
        this.unsentMessageStoreModule = new UnsentMessageStoreModule();
      }
      if (fcmModule == null) {
        this.fcmModule = new FcmModule();
      }
      if (credentialsProvider == null) {
        this.credentialsProvider = new CredentialsProvider();
      }
      if (gsonProvider == null) {
        this.gsonProvider = new GsonProvider();
      }
      if (appKeyResolver == null) {
        this.appKeyResolver = new AppKeyResolver();
      }
      if (validatorProvider == null) {
        this.validatorProvider = new ValidatorProvider();
      }
      if (phoneNumberModule == null) {
        this.phoneNumberModule = new PhoneNumberModule();
      }
      return new DaggerComplaintComponent(
          applicationContextHolder,
          complaintModule,
          phoneNumberModule,
          providerBindingModule,
          locationKeeperModule,
          loggerFactory,
          configHolder,
          authModule,
          unsentMessageStoreModule,
          fcmModule,
          credentialsProvider,
          gsonProvider,
          appKeyResolver,
          validatorProvider);
    }

    /**
     * Stores the ConfigHolder that provides LocationServiceImpl's session preferences; a null
     * argument throws NullPointerException here, before build() runs.
     */
    public Builder setAnalyticsModule(ConfigHolder configHolder) {
      this.configHolder = Preconditions.checkNotNull(configHolder);
      return this;
    }

    /**
     * Stores the AuthModule that supplies the user service, the auth service, the auth user change
     * and the AuthRepository wrapper.
     */
    public Builder setApiModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    /**
     * Stores the ContextHolder from which every Context in the graph is derived.
     */
    public Builder setApp(ContextHolder applicationContextHolderParam) {
      this.applicationContextHolder = Preconditions.checkNotNull(applicationContextHolderParam);
      return this;
    }
  }
}
