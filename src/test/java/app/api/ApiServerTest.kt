package app.api

import app.credentials.Credentials
import app.credentials.CredentialsStore
import app.di.config.Logger
import app.json.GsonProvider
import com.lordeza.android.api.dto.SignInPhoneConfirmDto
import com.lordeza.android.api.dto.SignInPhoneDto
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ApiServer
import java.io.File

/** The app's own services against the backend stand-in (stubs/server) on 127.0.0.1:8765. */
@RunWith(RobolectricTestRunner::class)
class ApiServerTest {

    private val log = File.createTempFile("api-server", ".log")
    private val server = ApiServer(8765, log).apply { start() }

    private val store = object : CredentialsStore {
        override var credentials = Credentials(null, null, "anonymous", true)
        override fun clear() {}
    }

    private val client = ApiClient(GsonProvider().createGson(), RuntimeEnvironment.getApplication(),
        object : Logger {
            override fun warn(tag: String, message: String, throwable: Throwable?) {}
            override fun error(tag: String, message: String, throwable: Throwable?) {}
            override fun debug(tag: String, message: String, throwable: Throwable?) {}
            override fun info(tag: String, message: String, throwable: Throwable?) {}
        }, store)

    private val auth = client.createService(AuthService::class.java)
    private val users = client.createService(UserService::class.java)

    @After
    fun stop() {
        server.stop()
        log.delete()
    }

    /** Signs in by phone with the code from the server's log and returns the new user's pk. */
    private fun signIn(phone: String): String {
        auth.signInWithPhone(1.0, 2.0, SignInPhoneDto(phone)).toBlocking().first()
        val code = Regex(Regex.escape(phone) + ": sign-in code (\\d+)").find(log.readText())!!.groupValues[1]
        val confirmed = auth.confirmPhoneSignIn(1.0, 2.0, SignInPhoneConfirmDto(phone, code)).toBlocking().first()
        store.credentials = Credentials(phone, code, confirmed.JWTtoken, false)
        return confirmed.token
    }

    private fun text(value: String) = RequestBody.create(MediaType.parse("multipart/form-data"), value)

    @Test
    fun phoneSignInCreatesAUserWithoutANameWhoCompletesTheProfile() {
        val pk = signIn("+15550100")
        assertEquals("", users.getUser("me", 1.0, 2.0).toBlocking().first().firstName)

        val named = users.updateUser("me", 1.0, 2.0, text("Ann"), text("Lee"), text("+15550100"), text(""), null)
            .toBlocking().first()
        assertEquals(pk, named.pk)
        assertEquals(true, users.getUser(pk, 1.0, 2.0).toBlocking().first().isConfirmed)
    }

    @Test
    fun anAcceptedFriendRequestMakesFriendsOnBothSides() {
        val requests = client.createService(FriendRequestService::class.java)
        val friends = client.createService(FriendService::class.java)
        val ann = signIn("+15550101")
        val annToken = store.credentials
        users.updateUser(ann, 1.0, 2.0, text("Ann"), text(""), text("+15550101"), text(""), null).toBlocking().first()
        val bob = signIn("+15550102")
        val bobToken = store.credentials

        store.credentials = annToken
        requests.sendFriendRequest(1.0, 2.0, bob).toBlocking().first()
        store.credentials = bobToken
        val pending = requests.getFriendRequests(1.0, 2.0, "pending").toBlocking().first().results.single()
        assertEquals(ann, pending.user.pk)
        requests.updateFriendRequest(pending.pk, 1.0, 2.0, 2).toBlocking().first()

        assertEquals(listOf(ann), friends.getFriends(1.0, 2.0).toBlocking().first().results.map { it.pk })
        assertEquals(0, requests.getFriendRequestsCount(1.0, 2.0, "pending").toBlocking().first().count)
        store.credentials = annToken
        assertEquals(listOf(bob), friends.getFriends(1.0, 2.0).toBlocking().first().results.map { it.pk })
        assertEquals(2, users.getUser(bob, 1.0, 2.0).toBlocking().first().friendshipRequest!!.status)
        assertFalse(users.getUser(bob, 1.0, 2.0).toBlocking().first().isConfirmed!!)
    }
}
