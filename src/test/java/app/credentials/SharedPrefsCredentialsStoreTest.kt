/*
 * Checks that SharedPrefsCredentialsStore keeps credentials across instances on the same
 * Robolectric application context. Each step builds a new store, so a passing read shows the value
 * came from storage rather than from the instance. With nothing saved, or after clear, the store
 * reports the anonymous credentials.
 */
package app.credentials

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPrefsCredentialsStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun startsAnonymousThenKeepsWhatIsSavedAcrossInstancesUntilCleared() {
        val anonymous = Credentials(null, null, "anonymous", true)
        assertEquals(anonymous, SharedPrefsCredentialsStore(context).credentials)

        val user = Credentials("+15550100", "secret", "jwt-token", false)
        SharedPrefsCredentialsStore(context).credentials = user
        assertEquals(user, SharedPrefsCredentialsStore(context).credentials)

        SharedPrefsCredentialsStore(context).clear()
        assertEquals(anonymous, SharedPrefsCredentialsStore(context).credentials)
    }
}
