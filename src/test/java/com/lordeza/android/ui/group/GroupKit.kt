package com.lordeza.android.ui.group

import android.Manifest
import android.os.Looper
import app.api.ApiClient
import app.api.AuthService
import app.api.GroupService
import app.api.UserService
import app.credentials.Credentials
import app.credentials.CredentialsStore
import app.di.config.AndroidLogger
import app.di.messaging.SharedPreferencesUserStorage
import app.json.GsonProvider
import app.model.Point
import app.model.User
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

/** The group screens' tests: the backend stand-in on 8765, people signed in on it, and the phone at LAT, LNG. */
class GroupKit {
    val app = RuntimeEnvironment.getApplication()
    val log: File = File.createTempFile("api-server", ".log")
    private val server = bind()
    private val store = object : CredentialsStore {
        override var credentials = Credentials(null, null, "anonymous", true)
        override fun clear() {}
    }
    val api: GroupService = ApiClient(GsonProvider().createGson(), app, AndroidLogger(), store)
        .createService(GroupService::class.java)

    init {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        PreferencesLocationKeeper().apply { context = app }.saveLocation(Point(LAT, LNG))
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (e: IllegalStateException) {
        }
    }

    /** Signs a named person in by phone; later calls of [api] act as that person. Returns the pk. */
    fun signIn(phone: String, name: String): String {
        val client = ApiClient(GsonProvider().createGson(), app, AndroidLogger(), store)
        val auth = client.createService(AuthService::class.java)
        auth.signInWithPhone(LAT, LNG, SignInPhoneDto(phone)).toBlocking().first()
        val code = Regex(Regex.escape(phone) + ": sign-in code (\\d+)").findAll(log.readText()).last().groupValues[1]
        val confirmed = auth.confirmPhoneSignIn(LAT, LNG, SignInPhoneConfirmDto(phone, code)).toBlocking().first()
        store.credentials = Credentials(phone, code, confirmed.JWTtoken, false)
        client.createService(UserService::class.java)
            .updateUser("me", LAT, LNG, text(name), text(""), text(phone), text(""), null).toBlocking().first()
        return confirmed.token
    }

    /** The app goes on as the person last signed in here. */
    fun actInApp(pk: String) {
        (app as CredentialComponent).credentialService.credentials = store.credentials
        SharedPreferencesUserStorage().apply { context = app }
            .saveUser(User(pk, "Me", "", null, null, null, isConfirmed = true))
    }

    /** A square group of about 200 m around the phone; returns its pk. */
    fun group(title: String, kind: String = "public", d: Double = 0.001): String {
        val area = "SRID=4326;POLYGON ((${LNG - d} ${LAT - d}, ${LNG + d} ${LAT - d}, ${LNG + d} ${LAT + d}, " +
            "${LNG - d} ${LAT + d}, ${LNG - d} ${LAT - d}))"
        return api.createGroup(LAT, LNG, text(title), null, text(area), text(kind), null).toBlocking().first().pk!!
    }

    fun join(groupPk: String) = api.createGroupRequest(LAT, LNG, text(groupPk)).toBlocking().first()

    /** 8765 may be held for a moment by another run of the tests. */
    private fun bind(): ApiServer {
        repeat(100) {
            try {
                return ApiServer(8765, log).apply { start() }
            } catch (e: java.net.BindException) {
                Thread.sleep(200)
            }
        }
        return ApiServer(8765, log).apply { start() }
    }

    fun stop() {
        server.stop()
        log.delete()
    }

    private fun text(value: String) = RequestBody.create(MediaType.parse("multipart/form-data"), value)

    companion object {
        const val LAT = 52.52
        const val LNG = 13.405

        /** Answers yes to the dialog last shown. */
        fun confirm() {
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }

        /** Runs the main looper until [done] holds, for at most 5 s. */
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (!done()) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
