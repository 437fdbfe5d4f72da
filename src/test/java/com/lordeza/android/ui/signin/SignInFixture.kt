package com.lordeza.android.ui.signin

import android.Manifest
import android.app.Application
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.api.ApiClient
import app.api.AuthService
import app.api.UserService
import app.credentials.Credentials
import app.di.config.AndroidLogger
import app.json.GsonProvider
import app.model.Point
import com.lordeza.android.api.dto.SignInPhoneConfirmDto
import com.lordeza.android.api.dto.SignInPhoneDto
import com.lordeza.android.app.CredentialComponent
import com.lordeza.android.service.location.PreferencesLocationKeeper
import com.squareup.picasso.Picasso
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer
import java.io.File

/** The backend stand-in on 8765 and an app with location granted and a stored position. */
class SignInFixture {
    val app: Application = RuntimeEnvironment.getApplication()
    val log: File = File.createTempFile("api-server", ".log")
    private val server = bind()

    /** Another worktree's tests may hold 8765 for a moment. */
    private fun bind(tries: Int = 600): ApiServer = try {
        ApiServer(8765, log).apply { start() }
    } catch (e: java.net.BindException) {
        if (tries == 0) throw e
        Thread.sleep(100)
        bind(tries - 1)
    }
    val store = (app as CredentialComponent).credentialService

    init {
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (e: IllegalStateException) {
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        PreferencesLocationKeeper().apply { context = app }.saveLocation(Point(52.52, 13.405))
    }

    fun stop() {
        server.stop()
        log.delete()
    }

    /** The last sign-in code the server "sent" to the phone. */
    fun code(phone: String) = Regex(Regex.escape(phone) + ": sign-in code (\\d+)").findAll(log.readText()).last().groupValues[1]

    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    /** The message of the error dialog [screen] shows, if any. */
    fun dialogMessage(screen: FragmentActivity): CharSequence? =
        (screen.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") as DialogFragment?)
            ?.dialog?.findViewById<TextView>(android.R.id.message)?.text

    /** Whether a view of [screen] shows [text] (a snackbar, say). */
    fun shows(screen: Activity, text: String): Boolean {
        fun find(view: View): Boolean = view is TextView && view.text.toString() == text ||
            view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) }
        return find(screen.window.decorView)
    }

    /** Asks the server for a code for [phone], as the sign-in screen does. */
    fun requestCode(phone: String) {
        client.createService(AuthService::class.java).signInWithPhone(1.0, 2.0, SignInPhoneDto(phone)).toBlocking().first()
    }

    private val client = ApiClient(GsonProvider().createGson(), app, AndroidLogger(), store)

    val users: UserService = client.createService(UserService::class.java)

    /** Signs [phone] in through the app's services, naming the user [first] when given, and keeps the JWT. */
    fun signedIn(phone: String, first: String? = null) {
        requestCode(phone)
        val jwt = client.createService(AuthService::class.java)
            .confirmPhoneSignIn(1.0, 2.0, SignInPhoneConfirmDto(phone, code(phone))).toBlocking().first().JWTtoken
        store.credentials = Credentials(phone, code(phone), jwt, false)
        if (first != null) {
            val text = { v: String -> RequestBody.create(MediaType.parse("multipart/form-data"), v) }
            users.updateUser("me", 1.0, 2.0, text(first), text("Lee"), text(phone), text(""), null).toBlocking().first()
        }
    }
}
