/*
 * Checks how ApiClient attaches credentials from its CredentialsStore, against a MockWebServer on
 * World.PORT. The store is an in-memory object whose credentials a test swaps between calls.
 * getSettings queues one canned reply and makes a blocking call, so takeRequest then returns that
 * request. Anonymous credentials go as a token query parameter, a user's as a JWT Authorization
 * header, and AuthService calls carry neither.
 */
package app.api

import com.lordeza.android.World
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.credentials.Credentials
import app.credentials.CredentialsStore
import app.json.GsonProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    /**
     * World.onPort retries while another run still holds the port.
     */
    private val server = World.onPort { MockWebServer().apply { start(World.PORT) } }

    private val store = object : CredentialsStore {
        override var credentials = Credentials(null, null, "anonymous", true)
        override fun clear() {}
    }

    private val client = ApiClient(GsonProvider().createGson(), RuntimeEnvironment.getApplication(),
        World.Silent, store)

    @After
    fun stop() = server.shutdown()

    private fun getSettings() {
        server.enqueue(MockResponse().setBody("{\"notifications\": true}"))
        client.createService(UserService::class.java).getSettings(1.0, 2.0).toBlocking().first()
    }

    @Test
    fun anonymousTokenGoesInTheQueryAndAUsersJwtInTheHeader() {
        getSettings()
        val anonymous = server.takeRequest()
        assertEquals("anonymous", anonymous.requestUrl.queryParameter("token"))
        assertNull(anonymous.getHeader("Authorization"))
        assertEquals("en", anonymous.getHeader("Accept-Language"))

        // Swapping credentials between two calls shows the client reads the store on each request,
        // not once at creation.
        store.credentials = Credentials("+15550100", "secret", "jwt-token", false)
        getSettings()
        val user = server.takeRequest()
        assertEquals("JWT jwt-token", user.getHeader("Authorization"))
        assertNull(user.requestUrl.queryParameter("token"))
    }

    @Test
    fun publicServicesCarryNoToken() {
        // The canned token reply only lets the blocking sign-in finish; only the request is
        // checked.
        server.enqueue(MockResponse().setBody("{\"token\": \"t\"}"))
        client.createService(AuthService::class.java)
            .signIn(1.0, 2.0, com.lordeza.android.api.dto.SignInDto("u", "p")).toBlocking().first()
        val request = server.takeRequest()
        assertNull(request.getHeader("Authorization"))
        assertNull(request.requestUrl.queryParameter("token"))
    }
}
