package com.lordeza.android

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import app.api.ApiClient
import app.api.AuthService
import app.api.FriendRequestService
import app.api.GroupService
import app.api.MessageService
import app.api.SubjectService
import app.api.UserService
import app.credentials.Credentials
import app.credentials.CredentialsStore
import app.di.config.Logger
import app.json.GsonProvider
import app.model.Point
import com.lordeza.android.api.dto.SignInPhoneConfirmDto
import com.lordeza.android.api.dto.SignInPhoneDto
import com.lordeza.android.api.dto.SubjectCreateDto
import com.lordeza.android.app.CredentialComponent
import com.lordeza.android.service.location.PreferencesLocationKeeper
import com.squareup.picasso.Picasso
import com.google.firebase.messaging.RemoteMessage
import com.lordeza.android.service.fcm.VillageFirebaseMessagingService
import org.robolectric.Robolectric
import okhttp3.MediaType
import okhttp3.RequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer
import java.io.File
import java.net.BindException
import java.time.Duration

/**
 * What the tests share: the phone's part (location granted and [position] stored, WorkManager and
 * Picasso set up for this test's Application), the backend stand-in on [PORT], people signed up on
 * it by phone, and waiting on the main looper. [stop] it after the test.
 */
class World(position: Point? = Point(LAT, LNG)) {

    val app: Application = RuntimeEnvironment.getApplication()

    val log: File = File.createTempFile("api-server", ".log")

    val server: ApiServer = onPort { ApiServer(PORT, log).apply { start() } }

    /** Whom [client] acts as. */
    private val acting = object : CredentialsStore {
        override var credentials = ANONYMOUS
        override fun clear() {}
    }

    /** The app's own API client, acting as the person last signed up here or named in [actAs]. */
    val client = ApiClient(GsonProvider().createGson(), app, Silent, acting)

    val users: UserService get() = client.createService(UserService::class.java)

    private val people = mutableMapOf<String, Credentials>()

    /** The screens this test opened and has not closed, with whether each is started and resumed. */
    private val screens = linkedMapOf<Activity, Pair<Boolean, Boolean>>()

    init {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, state: Bundle?) { screens[a] = false to false }
            override fun onActivityStarted(a: Activity) { screens[a] = true to false }
            override fun onActivityResumed(a: Activity) { screens[a] = true to true }
            override fun onActivityPaused(a: Activity) { screens[a] = true to false }
            override fun onActivityStopped(a: Activity) { screens[a] = false to false }
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
            override fun onActivityDestroyed(a: Activity) { screens.remove(a) }
        })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (position != null) PreferencesLocationKeeper().apply { context = app }.saveLocation(position)
        // Both keep a static instance: each test's gets this test's Application.
        for (field in listOf("sDefaultInstance", "sDelegatedInstance")) {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().build())
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Picasso.setSingletonInstance(Picasso.Builder(app).build())
    }

    /**
     * Stops the backend, and closes the screens the test left open, so that their streams don't
     * call the next test's backend.
     */
    fun stop() {
        server.stop()
        log.delete()
        val instrumentation = Instrumentation()
        for ((screen, state) in screens.entries.toList()) {
            if (state.second) instrumentation.callActivityOnPause(screen)
            if (state.first) instrumentation.callActivityOnStop(screen)
            instrumentation.callActivityOnDestroy(screen)
        }
    }

    /** The last sign-in code the backend "sent" to [phone]. */
    fun code(phone: String) = Regex(Regex.escape(phone) + ": sign-in code (\\d+)").findAll(log.readText()).last().groupValues[1]

    /** Asks the backend for a code for [phone], as the sign-in screen does. */
    fun requestCode(phone: String) {
        client.createService(AuthService::class.java).signInWithPhone(LAT, LNG, SignInPhoneDto(phone)).toBlocking().first()
    }

    /**
     * Signs [phone] up by phone and names the person (without a [first] name they stay unconfirmed);
     * [client] then acts as them. Returns their pk.
     */
    fun user(phone: String, first: String? = "Ann", last: String = "Lee"): String {
        requestCode(phone)
        val code = code(phone)
        val confirmed = client.createService(AuthService::class.java)
            .confirmPhoneSignIn(LAT, LNG, SignInPhoneConfirmDto(phone, code)).toBlocking().first()
        acting.credentials = Credentials(phone, code, confirmed.JWTtoken, false)
        people[confirmed.token] = acting.credentials
        if (first != null) users.updateUser("me", LAT, LNG, text(first), text(last), text(phone), text(""), null)
            .toBlocking().first()
        return confirmed.token
    }

    /** Later calls of [client] act as the person [pk]. */
    fun actAs(pk: String) {
        acting.credentials = people.getValue(pk)
    }

    /** The app's own credentials store. */
    val store get() = (app as CredentialComponent).credentialService

    /** The app signs in as the person [pk]. */
    fun signInApp(pk: String) {
        store.credentials = people.getValue(pk)
    }

    /** Signs [phone] up, as [user] does, and the app signs in as them. Returns the pk. */
    fun signIn(phone: String, first: String? = "Ann", last: String = "Lee") = user(phone, first, last).also { signInApp(it) }

    fun signOut() {
        store.credentials = ANONYMOUS
    }

    /** [from] asks [to] for friendship, and [to] answers with [status] (1 leaves it pending); returns the request's pk. */
    fun request(from: String, to: String, status: Int = 1): String {
        val requests = client.createService(FriendRequestService::class.java)
        actAs(from)
        val pk = requests.sendFriendRequest(LAT, LNG, to).toBlocking().first().pk
        actAs(to)
        if (status != 1) requests.updateFriendRequest(pk, LAT, LNG, status).toBlocking().first()
        return pk
    }

    /** A subject made at the stored position by the person [client] acts as; returns its pk. */
    fun subject(title: String, description: String = "", vararg groups: String) = client.createService(SubjectService::class.java)
        .createSubject(LAT, LNG, SubjectCreateDto(null, title, description, groups.toList())).toBlocking().first().pk!!

    /** A square group of about 200 m around the stored position, made by the person [client] acts as; returns its pk. */
    fun group(title: String, kind: String = "public", d: Double = 0.001): String {
        val area = "SRID=4326;POLYGON ((${LNG - d} ${LAT - d}, ${LNG + d} ${LAT - d}, ${LNG + d} ${LAT + d}, " +
            "${LNG - d} ${LAT + d}, ${LNG - d} ${LAT - d}))"
        return groups.createGroup(LAT, LNG, text(title), null, text(area), text(kind), null).toBlocking().first().pk!!
    }

    val groups: GroupService get() = client.createService(GroupService::class.java)

    /** A message by the person [client] acts as. */
    fun message(subject: String, message: String) = client.createService(MessageService::class.java)
        .sendMessage(LAT, LNG, text(subject), text(message), null).toBlocking().first()

    /** A version 1 push with [data] reaches the app's messaging service. */
    fun push(vararg data: Pair<String, String>) {
        val message = RemoteMessage.Builder("app@fcm").addData("version", "1")
        data.forEach { (key, value) -> message.addData(key, value) }
        Robolectric.buildService(VillageFirebaseMessagingService::class.java).create().get().onMessageReceived(message.build())
    }

    /** The JWT of the person [client] acts as. */
    val token get() = acting.credentials.apiToken

    /** The requests the backend answered, as "METHOD /path status". */
    fun requests() = log.readLines().map { it.substringAfter(' ') }

    fun requests(line: String) = requests().count { it == line }

    /** A Logger that logs nothing. */
    object Silent : Logger {
        override fun warn(tag: String, message: String, throwable: Throwable?) {}
        override fun error(tag: String, message: String, throwable: Throwable?) {}
        override fun debug(tag: String, message: String, throwable: Throwable?) {}
        override fun info(tag: String, message: String, throwable: Throwable?) {}
    }

    companion object {
        const val PORT = 8765
        const val LAT = 52.52
        const val LNG = 13.405

        val ANONYMOUS = Credentials(null, null, "anonymous", true)

        /** Opens a server on [PORT], waiting up to two minutes while another run of the tests holds it. */
        fun <T> onPort(open: () -> T): T {
            val end = System.currentTimeMillis() + 120_000
            while (true) {
                try {
                    return open()
                } catch (busy: BindException) {
                    if (System.currentTimeMillis() > end) throw busy
                    Thread.sleep(100)
                }
            }
        }

        /**
         * Runs the main looper until [condition] holds (Rx work lands there from io threads), failing
         * after [seconds]. The phone's clock goes on as the time passes, for delayed messages such as
         * Picasso's batches.
         */
        fun waitFor(what: String = "the condition", seconds: Int = 30, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000L
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                if (condition()) return
                check(System.currentTimeMillis() < end) { "$what not reached in $seconds s" }
                Thread.sleep(10)
            }
        }

        /** Lets queued work land for a moment, where a test checks that nothing comes. */
        fun settle() = repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        fun text(value: String): RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), value)

        /** Answers [button] on the dialog last shown. */
        fun answerDialog(button: Int = android.content.DialogInterface.BUTTON_POSITIVE) {
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The message of the error dialog [screen] shows, if any. */
        fun dialogMessage(screen: FragmentActivity): CharSequence? =
            (screen.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") as DialogFragment?)
                ?.dialog?.findViewById<TextView>(android.R.id.message)?.text

        /** The texts [view] shows, its children's included. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun texts(screen: Activity) = texts(screen.window.decorView)
    }
}
