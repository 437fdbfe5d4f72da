package com.lordeza.android.ui.friend

import android.Manifest
import android.os.Looper
import app.api.ApiClient
import app.api.AuthService
import app.api.FriendRequestService
import app.api.UserService
import app.credentials.Credentials
import app.credentials.CredentialsStore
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
import java.net.BindException

/** Tests' backend: the server stand-in on 8765, users signed up through the app's API client, the app's position. */
class Backend {

    val app = RuntimeEnvironment.getApplication()

    private val log = File.createTempFile("api-server", ".log")
    /** Port 8765 may be held for a moment by another worktree's tests: waits up to a minute for it. */
    private val server = run {
        repeat(300) {
            try {
                return@run ApiServer(8765, log).apply { start() }
            } catch (busy: BindException) {
                Thread.sleep(200)
            }
        }
        ApiServer(8765, log).apply { start() }
    }

    private val store = object : CredentialsStore {
        override var credentials = Credentials(null, null, "anonymous", true)
        override fun clear() {}
    }

    val client = ApiClient(GsonProvider().createGson(), app, AndroidLogger(), store)

    init {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        PreferencesLocationKeeper().apply { context = app }.saveLocation(Point(52.52, 13.405))
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    fun stop() {
        server.stop()
        log.delete()
    }

    private val users = mutableMapOf<String, Credentials>()

    /** Signs up a user by phone, names them and returns their pk; later calls of [client] act as them. */
    fun user(phone: String, firstName: String): String {
        val auth = client.createService(AuthService::class.java)
        auth.signInWithPhone(1.0, 2.0, SignInPhoneDto(phone)).toBlocking().first()
        val code = Regex(Regex.escape(phone) + ": sign-in code (\\d+)").find(log.readText())!!.groupValues[1]
        val confirmed = auth.confirmPhoneSignIn(1.0, 2.0, SignInPhoneConfirmDto(phone, code)).toBlocking().first()
        store.credentials = Credentials(phone, code, confirmed.JWTtoken, false)
        val text = { value: String -> RequestBody.create(MediaType.parse("multipart/form-data"), value) }
        client.createService(UserService::class.java)
            .updateUser("me", 1.0, 2.0, text(firstName), text("Lee"), text(phone), text(""), null).toBlocking().first()
        users[confirmed.token] = store.credentials
        return confirmed.token
    }

    /** Later calls of [client] act as the user [pk]. */
    fun actAs(pk: String) {
        store.credentials = users.getValue(pk)
    }

    /** The app signs in as the user [pk]. */
    fun signInApp(pk: String) {
        (app as CredentialComponent).credentialService.credentials = users.getValue(pk)
    }

    /** [from] asks [to] for friendship, and [to] answers with [status] (1 leaves it pending); returns the request's pk. */
    fun request(from: String, to: String, status: Int = 1): String {
        val requests = client.createService(FriendRequestService::class.java)
        actAs(from)
        val pk = requests.sendFriendRequest(1.0, 2.0, to).toBlocking().first().pk
        actAs(to)
        if (status != 1) requests.updateFriendRequest(pk, 1.0, 2.0, status).toBlocking().first()
        return pk
    }

    /** Requests the server logged, as "METHOD /path status". */
    fun requests() = log.readLines().map { it.substringAfter(' ') }
}

/** Runs the main looper until [done] holds, failing after 5 s. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(done())
}
