package com.lordeza.android.ui.chat

import android.Manifest
import android.content.Intent
import android.os.Looper
import app.api.ApiClient
import app.api.AuthService
import app.api.MessageService
import app.api.SubjectService
import app.api.UserService
import app.credentials.Credentials
import app.di.config.AndroidLogger
import app.json.GsonProvider
import app.model.Point
import app.model.Subject
import app.model.User
import com.lordeza.android.api.dto.SignInPhoneConfirmDto
import com.lordeza.android.api.dto.SignInPhoneDto
import com.lordeza.android.api.dto.SubjectCreateDto
import com.lordeza.android.app.CredentialComponent
import com.lordeza.android.service.location.PreferencesLocationKeeper
import com.squareup.picasso.Picasso
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.ApiServer
import java.io.File
import java.net.BindException

/**
 * What the chat tests share: the backend stand-in on 8765, a stored position with the location
 * permissions granted, and users signed in by phone whose token the app's own store keeps.
 */
class ChatWorld {
    val app = RuntimeEnvironment.getApplication()
    val log: File = File.createTempFile("api-server", ".log")
    private val server = bind().apply { start() }
    private val store = (app as CredentialComponent).credentialService
    private val client = ApiClient(GsonProvider().createGson(), app, AndroidLogger(), store)
    private val auth = client.createService(AuthService::class.java)
    val users: UserService = client.createService(UserService::class.java)
    val messages: MessageService = client.createService(MessageService::class.java)
    private val subjects = client.createService(SubjectService::class.java)

    init {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        PreferencesLocationKeeper().apply { context = app }.saveLocation(Point(LAT, LNG))
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (e: IllegalStateException) {
            // set by an earlier test
        }
    }

    /** Other worktrees' tests may hold 8765 for a moment: wait for it. */
    private fun bind(): ApiServer {
        repeat(600) {
            try {
                return ApiServer(8765, log)
            } catch (e: BindException) {
                Thread.sleep(100)
            }
        }
        return ApiServer(8765, log)
    }

    fun stop() {
        server.stop()
        log.delete()
    }

    /** Signs in by phone (a first name makes the user confirmed) and returns the user. */
    fun signIn(phone: String, firstName: String? = "Ann"): User {
        auth.signInWithPhone(LAT, LNG, SignInPhoneDto(phone)).toBlocking().first()
        val code = Regex(Regex.escape(phone) + ": sign-in code (\\d+)").findAll(log.readText()).last().groupValues[1]
        val confirmed = auth.confirmPhoneSignIn(LAT, LNG, SignInPhoneConfirmDto(phone, code)).toBlocking().first()
        store.credentials = Credentials(phone, code, confirmed.JWTtoken, false)
        if (firstName != null) {
            users.updateUser("me", LAT, LNG, text(firstName), text("Lee"), text(phone), text(""), null).toBlocking().first()
        }
        return User(confirmed.token, firstName, "Lee", phone, null, null, false, firstName != null)
    }

    fun signOut() {
        store.credentials = Credentials(null, null, "anonymous", true)
    }

    /** A subject made here by the signed-in user, as the subjects list hands it to the chat. */
    fun subject(title: String, owner: User, description: String = ""): Subject {
        val made = subjects.createSubject(LAT, LNG, SubjectCreateDto(null, title, description, emptyList())).toBlocking().first()
        return Subject(made.pk!!, title, description, 0, 0, true, owner, emptyList())
    }

    fun post(subject: Subject, text: String) =
        messages.sendMessage(LAT, LNG, text(subject.id), text(text), null).toBlocking().first()

    fun text(value: String): RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), value)

    fun open(subject: Subject): ActivityController<ChatActivity> = Robolectric.buildActivity(ChatActivity::class.java,
        Intent(app, ChatActivity::class.java).putExtra("arg.subject", subject)).setup()

    /** Runs the main looper until the condition holds (Rx work lands there from io threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, condition())
    }

    /** Lets queued work land for a moment. */
    fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    fun requests(line: String) = log.readLines().count { it.endsWith(line) }


    companion object {
        const val LAT = 52.52
        const val LNG = 13.405
    }
}
