/*
 * Serves as the application-wide dependency root: onCreate creates one context holder, one
 * RemoteConfig, one credentials store, two event-bus holders, four view-info holders and a
 * GroupModule. Every getter other than getCredentialService then starts a new component builder
 * from those shared objects. Each call also wraps the shared PublishSubject in a new AuthModule
 * and the shared RemoteConfig in a new ConfigHolder, so components built at different times still
 * reach the same underlying objects. Fields assigned in onCreate stay null until it has run, so
 * the getters are meant to be called only after Application.onCreate.
 */
package com.lordeza.android.app;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.appevents.AppEventsLogger;
import com.lordeza.android.service.fcm.EventBusHolder;
import com.lordeza.android.service.fcm.FcmServiceComponent;
import com.lordeza.android.service.fcm.FcmServiceComponent2;
import com.lordeza.android.service.fcm.ServiceInjector;
import com.lordeza.android.service.fcm.WorkerInjector;
import com.lordeza.android.service.location.DaggerLocationComponent;
import com.lordeza.android.service.location.EventBusProvider;
import com.lordeza.android.service.location.LocationReceiveServiceComponent;
import com.lordeza.android.ui.activation.ConfirmationNeedsInjector;
import com.lordeza.android.ui.activation.DaggerActivationComponent;
import com.lordeza.android.ui.chat.ChatActivityComponent;
import com.lordeza.android.ui.chat.ChatComponent;
import com.lordeza.android.ui.chat.ChatComponent2;
import com.lordeza.android.ui.chat.DaggerChatComponent;
import com.lordeza.android.ui.chat.PresenterCallback;
import com.lordeza.android.ui.chat.PresenterReadyListener;
import com.lordeza.android.ui.chat.TextHolderImpl;
import com.lordeza.android.ui.chat.TextHolderWrapper;
import com.lordeza.android.ui.chat.complaint.ComplaintPresenterCallback;
import com.lordeza.android.ui.chat.complaint.DaggerComplaintComponent;
import com.lordeza.android.ui.friend.FriendsViewInfoHolder;
import com.lordeza.android.ui.friend.FriendsViewInfoImpl;
import com.lordeza.android.ui.friend.list.DaggerFriendComponent;
import com.lordeza.android.ui.friend.list.FriendListComponent;
import com.lordeza.android.ui.friend.list.view.ListComponent;
import com.lordeza.android.ui.friend.list.view.PresenterReceiver;
import com.lordeza.android.ui.friend.request.view.PresenterListener;
import com.lordeza.android.ui.friend.request.view.RequestComponent;
import com.lordeza.android.ui.group.DaggerGroupComponent;
import com.lordeza.android.ui.group.GroupsLoadListener;
import com.lordeza.android.ui.group.UIGroupViewInfoHolder;
import com.lordeza.android.ui.group.UIGroupViewInfoImpl;
import com.lordeza.android.ui.group.user.GroupUserInjector;
import com.lordeza.android.ui.group.user.UserGroupComponent;
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProviderHolder;
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProviderImpl;
import com.lordeza.android.ui.group.user.owner.added.AddedUsersRouter;
import com.lordeza.android.ui.group.user.owner.added.DaggerScreenComponent;
import com.lordeza.android.ui.group.user.owner.injection.OwnerComponent;
import com.lordeza.android.ui.group.user.owner.members.injection.OwnerUsersInjector;
import com.lordeza.android.ui.profile.ProfileComponent;
import com.lordeza.android.ui.profile.ProfileComponentImpl;
import com.lordeza.android.ui.settings.SettingsComponent;
import com.lordeza.android.ui.settings.SettingsComponent2;
import com.lordeza.android.ui.signin.DaggerSignInComponent;
import com.lordeza.android.ui.signin.SignInNavigator;
import com.lordeza.android.ui.signup.DaggerSignUpComponent;
import com.lordeza.android.ui.signup.SignUpInjector;
import com.lordeza.android.ui.signup.avatar.DaggerAvatarComponent;
import com.lordeza.android.ui.signup.avatar.PresenterComponent;
import com.lordeza.android.ui.splash.DaggerSplashComponent;
import com.lordeza.android.ui.splash.SplashPresenterBinder;
import com.lordeza.android.ui.subject.FoundSubjectsComponent;
import com.lordeza.android.ui.subject.PresenterAware;
import com.lordeza.android.ui.subject.SubjectComponent;
import com.lordeza.android.ui.subject.SubjectPresenterBinder;
import com.lordeza.android.ui.user.UserComponent;
import com.lordeza.android.ui.user.UserComponentImpl;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;

import app.auth2.AuthModule;
import app.di.session.ConfigHolder;
import app.di.session.RemoteConfig;
import app.credentials.CredentialsStore;
import app.credentials.SharedPrefsCredentialsStore;
import app.di.location.GroupModule;
import app.di.location.GroupNavigator;
import app.di.location.LocationComponent;
import app.di.config.AndroidLogger;
import app.di.providers.NotificationCountsStore;
import app.di.providers.NotificationModule;
import app.di.root.HomeComponent;
import app.di.root.RootComponent;

/**
 * Конфигуратор приложения. Управление зависимостями на уровне приложения.
 */
public class VillageApplication extends Application implements AppComponent, CredentialComponent {
    /**
     * Created once per application object and given to every AuthModule, so all components share
     * one stream. As an RxJava 1 PublishSubject it replays nothing: a subscriber sees only items
     * emitted after it subscribes.
     */
    private rx.subjects.PublishSubject<Integer> subscriptions;
    // Контекст приложения
    private ContextHolder appModule;
    /**
     * Assigned in onCreate; every getter wraps it in a fresh ConfigHolder, so all ConfigHolder
     * instances read the same RemoteConfig.
     */
    private RemoteConfig networkModule;
    // Аутентификационные данные
    private CredentialsStore sessionStore;
    // Передатчик событий локации
    private EventBusProvider locationService;
    /**
     * Passed to the owner-users, FCM messaging, home root, friend adapter, chat adapter and
     * subject list components.
     */
    private EventBusHolder fcmService;
    /**
     * This and the three holders below are created once and handed to both getFcmMessaging and a
     * screen component. chatModule goes to getChatAdapter, friendModule to getFriendAdapter,
     * ownerModule to both group-owner getters and groupModule to getGroupView, so each pair works
     * on one instance.
     */
    private TextHolderWrapper chatModule;
    private FriendsViewInfoHolder friendModule;
    private GroupViewInfoProviderHolder ownerModule;
    private UIGroupViewInfoHolder groupModule;
    /**
     * Shared by getGroupOwnerUsers and getGroupUserOwnerView only.
     */
    private GroupModule serializerModule;
    /**
     * Final and built in the instance initializer rather than onCreate, so unlike the other
     * holders it is never null when a getter runs.
     */
    private final NotificationModule httpClient;

    static {
        // Runs once at class load, before any instance or activity exists, so AppCompat's
        // vector-drawable support for resources is on process-wide.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    {
        // Instance initializers run during construction, which comes before attachBaseContext and
        // onCreate, so subscriptions and httpClient are set before any lifecycle callback.
        subscriptions = rx.subjects.PublishSubject.create();
        httpClient = new NotificationModule(new NotificationCountsStore());
    }

    @Override
    public PresenterReceiver getFriendListView() {
        // Uses the same three inputs and setter names as getFriendRequestView: a new AuthModule, a
        // new ConfigHolder and the shared context holder.
        return ListComponent.builder()
                .retrofitModule(new AuthModule(subscriptions))
                .geoModule(new ConfigHolder(networkModule))
                .app(appModule)
                .build();
    }

    @Override
    public SubjectPresenterBinder getSubjectView() {
        return SubjectComponent.builder()
                .configModule(new ConfigHolder(networkModule))
                .authModule(new AuthModule(subscriptions))
                .appModule(appModule)
                .build();
    }

    @Override
    public ConfirmationNeedsInjector getActivation() {
        // Activation, sign-in, chat and sign-up components are wired identically through
        // setContextHolder, setConfigHolder and setAuthModule; only the component type differs.
        return DaggerActivationComponent.builder()
            .setContextHolder(appModule)
            .setConfigHolder(new ConfigHolder(networkModule))
            .setAuthModule(new AuthModule(subscriptions))
            .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context is attached by the time MultiDex.install(this) is
        // called.
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before any library or
        // component set up in onCreate is loaded.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public SignInNavigator getSignIn() {
        return DaggerSignInComponent.builder()
            .setContextHolder(appModule)
            .setConfigHolder(new ConfigHolder(networkModule))
            .setAuthModule(new AuthModule(subscriptions))
            .build();
    }

    @Override
    public PresenterReadyListener getChat() {
        return DaggerChatComponent.builder()
                .setContextHolder(appModule)
                .setConfigHolder(new ConfigHolder(networkModule))
                .setAuthModule(new AuthModule(subscriptions))
                .build();
    }

    @Override
    public AddedUsersRouter getGroupOwnerUsers() {
        // Receives the same eight inputs as getGroupUserOwnerView under different setter names, so
        // both share one ownerModule, one serializerModule, httpClient and both event buses.
        return DaggerScreenComponent.builder()
                .setRequestModule(new AuthModule(subscriptions))
                .setApplication(appModule)
                .setPageModule(serializerModule)
                .setAppModule(httpClient)
                .setScreen(ownerModule)
                .setFcmModuleDeprecated(fcmService)
                .setLocationDeprecated(locationService)
                .setAppComponent(new ConfigHolder(networkModule))
                .build();
    }

    @Override
    public ServiceInjector getFcmMessaging() {
        // Receives all four view-info holders plus httpClient and the FCM event bus, the same
        // instances given to the chat, friend, owner and group screen components.
        return FcmServiceComponent2.builder()
                .thisChatModule(chatModule)
                .groupContextHolder(friendModule)
                .ownerViewProvider(ownerModule)
                .iTouchEventBusHolder(groupModule)
                .intentNotificationModule(httpClient)
                .eventBusHolder(fcmService)
                .authModule(new AuthModule(subscriptions))
                .configHolder(new ConfigHolder(networkModule))
                .contextHolder(appModule)
                .build();
    }

    @Override
    public SignUpInjector getSignUp() {
        return DaggerSignUpComponent.builder()
                .setContextHolder(appModule)
                .setConfigHolder(new ConfigHolder(networkModule))
                .setAuthModule(new AuthModule(subscriptions))
                .build();
    }

    @Override
    public GroupNavigator getCredentialRepo() {
        return LocationComponent.builder()
                .setAccountModule(new AuthModule(subscriptions))
                .setSessionModule(new ConfigHolder(networkModule))
                .setApp(appModule)
                .build();
    }

    @Override
    public HomeComponent getApiService() {
        // Besides the usual three inputs, this component gets the FCM event bus.
        return RootComponent.builder()
                .setAppModule(appModule)
                .setHelperModule(new ConfigHolder(networkModule))
                .setCacheModule(new AuthModule(subscriptions))
                .setFcmModule(fcmService)
                .build();
    }

    @Override
    public WorkerInjector getTokenUpdater() {
        // FcmServiceComponent's builder exposes only these two setters and creates its other
        // modules itself. appModule goes through checkNotNull, so calling this before onCreate
        // throws NullPointerException.
        return FcmServiceComponent.newBuilder()
            .appModule(appModule)
            .networkModule(new ConfigHolder(networkModule))
            .build();
    }

    @Override
    public OwnerUsersInjector getGroupUserOwnerView() {
        return OwnerComponent.builder()
                .setAuthModule(new AuthModule(subscriptions))
                .setContextHolder(appModule)
                .setGroupModule(serializerModule)
                .setGroupViewInfoProviderHolder(ownerModule)
                .setNotificationModule(httpClient)
                .setEventBusHolder(fcmService)
                .setEventBusProvider(locationService)
                .setConfigHolder(new ConfigHolder(networkModule))
                .build();
    }

    @Override
    public com.lordeza.android.service.location.ServiceInjector getLocationService() {
        // Gets the location event bus, not the FCM one.
        return LocationReceiveServiceComponent.builder()
                .setAppComponent(appModule)
                .setPrefsModule(new ConfigHolder(networkModule))
                .setReceiverModule(locationService)
                .build();
    }

    @Override
    public UserComponent getUserView() {
        return UserComponentImpl.builder()
            .dispatch(new AuthModule(subscriptions))
            .analytics(new ConfigHolder(networkModule))
            .application(appModule)
            .build();
    }

    @Override
    public ComplaintPresenterCallback getComplaintView() {
        return DaggerComplaintComponent.builder()
                .setApiModule(new AuthModule(subscriptions))
                .setAnalyticsModule(new ConfigHolder(networkModule))
                .setApp(appModule)
                .build();
    }

    @Override
    public SettingsComponent2 getSettings() {
        return SettingsComponent.builder()
            .appComponent(appModule)
            .analyticsModule(new ConfigHolder(networkModule))
            .apiModule(new AuthModule(subscriptions))
            .build();
    }

    @Override
    public SplashPresenterBinder getSplash() {
        // Uses httpClient in place of an AuthModule.
        return DaggerSplashComponent.builder()
                .setNetworkModule(httpClient)
                .setApplication(appModule)
                .setConfigModule(new ConfigHolder(networkModule))
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics is set up first, with its core explicitly enabled, so it is already running
        // while the remaining fields are created.
        Fabric.with(this,
                new Crashlytics.Builder()
                        .core(new CrashlyticsCore.Builder()
                                .disabled(false)
                                .build())
                        .build());
        // From here each field is created once per application object; any getter that ran earlier
        // would have passed null for these.
        appModule = new ContextHolder(this);
        networkModule = new RemoteConfig(new AndroidLogger());
        sessionStore = new SharedPrefsCredentialsStore(this);
        // Two separate EventBus instances are built instead of EventBus.getDefault(). Events
        // posted on the location bus never reach subscribers registered on the FCM bus, and the
        // reverse holds too.
        locationService = new EventBusProvider(EventBus.builder().build());
        fcmService = new EventBusHolder(EventBus.builder().build());
        chatModule = new TextHolderWrapper(new TextHolderImpl());
        friendModule = new FriendsViewInfoHolder(new FriendsViewInfoImpl());
        ownerModule = new GroupViewInfoProviderHolder(new GroupViewInfoProviderImpl());
        groupModule = new UIGroupViewInfoHolder(new UIGroupViewInfoImpl());
        serializerModule = new GroupModule();

        // Logs app activation with the Facebook SDK each time the application object is created.
        AppEventsLogger.activateApp(this);
    }

    @Override
    public com.lordeza.android.service.location.WorkerInjector getLocationManager() {
        return DaggerLocationComponent.builder()
                .setWorkerModule(new AuthModule(subscriptions))
                .setPrefsModule(new ConfigHolder(networkModule))
                .setAppComponent(appModule)
                .build();
    }

    @Override
    public CredentialsStore getCredentialService() {
        // Returns the single store created in onCreate instead of building anything, so every
        // caller shares it; before onCreate this is null.
        return sessionStore;
    }

    @Override
    public FriendListComponent getFriendAdapter() {
        return DaggerFriendComponent.builder()
                .friendsViewInfoHolder(friendModule)
                .notificationModule(httpClient)
                .eventBusHolder(fcmService)
                .authModule(new AuthModule(subscriptions))
                .configHolder(new ConfigHolder(networkModule))
                .contextHolder(appModule)
                .build();
    }

    @Override
    public ChatComponent2 getChatAdapter() {
        return ChatActivityComponent.builder()
                .setTextHolderWrapper(chatModule)
                .setConfigHolder(new ConfigHolder(networkModule))
                .setNotificationModule(httpClient)
                .setEventBusHolder(fcmService)
                .setAuthModule(new AuthModule(subscriptions))
                .setContextHolder(appModule)
                .build();
    }

    @Override
    public GroupsLoadListener getGroupView() {
        // Combines groupModule, shared with getFcmMessaging, with the location bus.
        return DaggerGroupComponent.builder()
                .setSyncModule(new AuthModule(subscriptions))
                .setAppModule(appModule)
                .setViewModule(groupModule)
                .setLegacyLocationModule(locationService)
                .setAuthModule(new ConfigHolder(networkModule))
                .build();
    }

    @Override
    public GroupUserInjector getGroupUserView() {
        // Gets the location bus but not the FCM bus or any view-info holder.
        return UserGroupComponent.builder()
                .setAccountModule(new AuthModule(subscriptions))
                .setApplication(appModule)
                .setLocationOptions(locationService)
                .setPreferencesModule(new ConfigHolder(networkModule))
                .build();
    }

    @Override
    public ProfileComponent getProfileView() {
        return ProfileComponentImpl.builder()
                .setAppComponent(appModule)
                .setUserModule(new ConfigHolder(networkModule))
                .setClientModule(new AuthModule(subscriptions))
                .build();
    }

    @Override
    public PresenterAware getSubjectList() {
        // The only component here given both event buses without a view-info holder.
        return FoundSubjectsComponent.builder()
                .appModule(appModule)
                .authModule(new AuthModule(subscriptions))
                .eventBusProvider(locationService)
                .eventBusHolder(fcmService)
                .configModule(new ConfigHolder(networkModule))
                .build();
    }

    @Override
    public PresenterListener getFriendRequestView() {
        return RequestComponent.builder()
                .retrofitModule(new AuthModule(subscriptions))
                .geoModule(new ConfigHolder(networkModule))
                .app(appModule)
                .build();
    }

    @Override
    public PresenterCallback getChatScreen() {
        // This and getAvatarView take only the context holder: no config, auth, bus or holder
        // inputs.
        return ChatComponent.builder().setContextHolder(appModule).build();
    }

    @Override
    public PresenterComponent getAvatarView() {
        return DaggerAvatarComponent.builder().setApplication(appModule).build();
    }
}
