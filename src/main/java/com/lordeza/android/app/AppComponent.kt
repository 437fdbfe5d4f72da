/*
 * Declares the application-wide component as read-only properties: Android Resources, plus
 * injector, binder and listener interfaces for screens, adapters and services. It extends
 * ComponentsProvider and overrides four of its members with the injector types named here. Code
 * that holds only a ComponentsProvider can still reach these injectors; FCMTokenUpdateWorker does
 * this by casting its application context.
 */
package com.lordeza.android.app

import android.content.res.Resources
import com.lordeza.android.service.fcm.ServiceInjector
import com.lordeza.android.service.fcm.WorkerInjector
import com.lordeza.android.ui.activation.ConfirmationNeedsInjector
import com.lordeza.android.ui.chat.ChatComponent2
import com.lordeza.android.ui.chat.PresenterCallback
import com.lordeza.android.ui.chat.PresenterReadyListener
import com.lordeza.android.ui.chat.complaint.ComplaintPresenterCallback
import com.lordeza.android.ui.friend.list.FriendListComponent
import com.lordeza.android.ui.friend.list.view.PresenterReceiver
import com.lordeza.android.ui.friend.request.view.PresenterListener
import com.lordeza.android.ui.group.GroupsLoadListener
import com.lordeza.android.ui.group.user.PresenterReadyListener2
import com.lordeza.android.ui.group.user.owner.added.AddedUsersRouter
import com.lordeza.android.ui.group.user.owner.added.view.AddedUsersComponent
import com.lordeza.android.ui.profile.ProfileComponent
import com.lordeza.android.ui.settings.SettingsComponent2
import com.lordeza.android.ui.signin.SignInNavigator
import com.lordeza.android.ui.signup.SignUpInjector
import com.lordeza.android.ui.signup.avatar.PresenterComponent
import com.lordeza.android.ui.splash.SplashPresenterBinder
import com.lordeza.android.ui.subject.PresenterAware
import com.lordeza.android.ui.subject.SubjectPresenterBinder
import com.lordeza.android.ui.user.UserComponent
import app.di.root.HomeComponent
import app.di.location.GroupNavigator

interface AppComponent : ComponentsProvider {

    val apiService: HomeComponent

    val resources: Resources

    val credentialRepo: GroupNavigator

    val splash: SplashPresenterBinder

    val signIn: SignInNavigator

    val activation: ConfirmationNeedsInjector

    val signUp: SignUpInjector

    val userView: UserComponent

    val chat: PresenterReadyListener

    val chatScreen: PresenterCallback

    val chatAdapter: ChatComponent2

    val complaintView: ComplaintPresenterCallback

    val groupView: GroupsLoadListener

    val groupUserView: PresenterReadyListener2

    val friendListView: PresenterReceiver

    val friendRequestView: PresenterListener

    val friendAdapter: FriendListComponent

    val groupUserOwnerView: AddedUsersComponent

    val avatarView: PresenterComponent

    val subjectList: PresenterAware

    val subjectView: SubjectPresenterBinder

    val settings: SettingsComponent2

    val profileView: ProfileComponent

    val groupOwnerUsers: AddedUsersRouter

    /**
     * FCMTokenUpdateWorker's init block calls inject on this to fill its Logger, FcmTokenSource
     * and CredentialsStore fields. The worker is therefore injected while it is being constructed,
     * before startWork runs.
     */
    override val tokenUpdater: WorkerInjector

    /**
     * Written fully qualified because the location package also declares a WorkerInjector, and the
     * imported simple name already refers to the fcm one.
     */
    override val locationManager: com.lordeza.android.service.location.WorkerInjector

    /**
     * Fully qualified for the same reason: the imported ServiceInjector is the fcm package's,
     * which fcmMessaging below uses.
     */
    override val locationService: com.lordeza.android.service.location.ServiceInjector

    override val fcmMessaging: ServiceInjector

}
