/*
 * Checks DefaultAuthRepository.withAuthErrorHandling when the server rejects a call's JWT. The
 * repository is wired by hand: AuthService from the same ApiClient, an in-memory store that starts
 * signed in and falls back to anonymous on clear, a PublishSubject for sign-in changes and a fixed
 * location service. Replies are queued in the order the calls are expected, so takeRequest order
 * shows call order.
 */
package app.auth2

import com.lordeza.android.World
import app.api.ApiClient
import app.api.AuthService
import app.api.UserService
import app.credentials.Credentials
import app.credentials.CredentialsStore
import app.json.GsonProvider
import app.model.Point
import com.lordeza.android.service.location.LocationService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import rx.Observable
import rx.subjects.PublishSubject

@RunWith(RobolectricTestRunner::class)
class DefaultAuthRepositoryTest {

    private val server = World.onPort { MockWebServer().apply { start(World.PORT) } }

    /**
     * Phone and password become the re-auth body; the result is compared through copy.
     */
    private val signedIn = Credentials("+15550100", "1234", "old-jwt", false)

    private val store = object : CredentialsStore {
        override var credentials = signedIn
        override fun clear() {
            credentials = Credentials(null, null, "anonymous", true)
        }
    }

    private val gson = GsonProvider().createGson()

    private val client = ApiClient(gson, RuntimeEnvironment.getApplication(), World.Silent, store)

    /**
     * Receives the repository's sign-in change signals.
     */
    private val changes = PublishSubject.create<Int>()

    private val repository = DefaultAuthRepository().apply {
        authApi = client.createService(AuthService::class.java)
        credentialsService = store
        gson = this@DefaultAuthRepositoryTest.gson
        authUserChange = changes
        locationService = object : LocationService {
            override val lastLocation = Point(52.5, 13.4)
            override fun observeLocation(precision: LocationService.LocationPrecision) = Observable.just(lastLocation)
            override fun hasPermission() = Observable.just(true)
            override fun setLocation(lat: Double, lng: Double) {}
            override fun init() {}
        }
    }

    /**
     * The 401 with an expired-signature detail that both tests answer the first call with.
     */
    private val expired = MockResponse().setResponseCode(401).setBody("{\"detail\": \"Signature has expired.\"}")

    private fun getSettings() = repository.withAuthErrorHandling(
        client.createService(UserService::class.java).getSettings(1.0, 2.0))

    @After
    fun stop() = server.shutdown()

    @Test
    fun anExpiredSignatureSignsInAgainAndRetriesWithTheNewToken() {
        // Subscribed before the call, so the change emitted during the refresh is recorded.
        val seen = changes.test()
        server.enqueue(expired)
        server.enqueue(MockResponse().setBody("{\"token\": \"new-jwt\"}"))
        server.enqueue(MockResponse().setBody("{\"notifications\": true}"))

        // Three replies are queued: the 401, the new token, then the retried settings call.
        assertTrue(getSettings().toBlocking().first().notifications)

        assertEquals("JWT old-jwt", server.takeRequest().getHeader("Authorization"))
        val reAuth = server.takeRequest()
        assertEquals("/api/v1/auth/token/", reAuth.requestUrl.encodedPath())
        // Re-auth posts the stored phone and password as username and password JSON.
        assertEquals("{\"username\":\"+15550100\",\"password\":\"1234\"}", reAuth.body.readUtf8())
        assertEquals("JWT new-jwt", server.takeRequest().getHeader("Authorization"))
        // Only apiToken is replaced in the store.
        assertEquals(signedIn.copy(apiToken = "new-jwt"), store.credentials)
        seen.assertValue(1)
    }

    @Test
    fun aRefusedReAuthSignsOutAndFailsTheCall() {
        server.enqueue(expired)
        server.enqueue(MockResponse().setResponseCode(400).setBody("{\"non_field_errors\": [\"Unable to log in.\"]}"))

        // runCatching keeps the error thrown by first() instead of failing the test.
        val error = getSettings().toBlocking().toIterable().runCatching { first() }.exceptionOrNull()

        assertEquals(400, (error as HttpException).code())
        // A refused re-auth clears the store, whose clear sets anonymous credentials.
        assertTrue(store.credentials.isAnonymous)
        // Only the original call and the failed re-auth reach the server; no retry follows.
        assertEquals(2, server.requestCount)
    }
}
