package com.lordeza.android.ui.subject

import android.Manifest
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import app.credentials.Credentials
import app.model.Point
import com.lordeza.android.app.CredentialComponent
import com.lordeza.android.service.location.PreferencesLocationKeeper
import com.squareup.picasso.Picasso
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer
import java.io.File

/** Set-up shared by the start and subject screen tests: the backend stand-in, location and sign-in. */
object StartScreens {

    val app get() = RuntimeEnvironment.getApplication()

    val log: File = File.createTempFile("api-server", ".log").apply { deleteOnExit() }

    /** Location allowed and a stored position; WorkManager and Picasso ready; the server started. */
    fun start(point: Point? = Point(52.52, 13.405)): ApiServer {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (point != null) PreferencesLocationKeeper().apply { context = app }.saveLocation(point)
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (e: IllegalStateException) { }
        try { Picasso.setSingletonInstance(Picasso.Builder(app).build()) } catch (e: IllegalStateException) { }
        // Another worktree's tests may hold the port for a moment.
        val end = System.currentTimeMillis() + 30000
        while (true) {
            try { return ApiServer(8765, log).apply { start() } } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    /** Signs in by phone against the server, names the user (both names empty without a first name) and returns the JWT. */
    fun token(phone: String, first: String = "Ann"): String {
        val json = "application/json"
        post("api/v1/auth/phone/", """{"phone_number":"$phone"}""", json)
        val code = Regex(Regex.escape(phone) + ": sign-in code (\\d+)").findAll(log.readText()).last().groupValues[1]
        val reply = post("api/v1/auth/phone/confirm/", """{"phone_number":"$phone","confirm_code":"$code"}""", json)
        val token = Regex("\"jwt_token\"\\s*:\\s*\"([^\"]+)\"").find(reply)!!.groupValues[1]
        post("api/v1/users/me/?token=$token", "first_name=$first&last_name=" + (if (first.isEmpty()) "" else "Lee"), form, "PATCH")
        return token
    }

    /** Hands a signed-in user's JWT to the app. */
    fun signIn(phone: String, first: String = "Ann") {
        (app as CredentialComponent).credentialService.credentials = Credentials(phone, "", token(phone, first), false)
    }

    const val form = "application/x-www-form-urlencoded"

    /** A subject made by the token's user at the stored position (near without groups); returns its reply. */
    fun subject(token: String, title: String, group: String? = null) = post(
        "api/v1/subjects/?token=$token&latitude=52.52&longitude=13.405",
        """{"title":"$title","description":"About $title","groups":[${group?.let { "\"$it\"" } ?: ""}]}""",
        "application/json")

    fun get(path: String): String = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
        .url("http://127.0.0.1:8765/$path").build()).execute().use { it.body()!!.string() }

    fun pk(reply: String) = Regex("\"pk\"\\s*:\\s*\"([^\"]+)\"").find(reply)!!.groupValues[1]

    fun post(path: String, body: String, type: String, method: String = "POST"): String {
        val call = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("http://127.0.0.1:8765/$path")
            .method(method, okhttp3.RequestBody.create(okhttp3.MediaType.parse(type), body)).build())
        return call.execute().use { it.body()!!.string() }
    }

    /** Runs the main looper until the condition holds (Rx work lands there from io threads). */
    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
