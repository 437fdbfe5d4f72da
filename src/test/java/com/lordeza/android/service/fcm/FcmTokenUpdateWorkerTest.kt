/*
 * Runs the push-token update worker directly under Robolectric against a mock HTTP server and
 * checks which requests it makes. Each test builds WorkerParameters by hand, starts the worker,
 * waits until its future completes and reads the result. With nobody signed in, the run must
 * succeed and send nothing. With credentials saved, the first request must go to the devices
 * endpoint, and the second must be a POST that carries the JWT in the Authorization header and the
 * current push token in its body.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.World
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.credentials.Credentials
import app.credentials.SharedPrefsCredentialsStore
import app.model.Point
import com.google.firebase.iid.FirebaseInstanceId
import com.lordeza.android.service.location.LocationTestApp
import com.lordeza.android.service.location.PreferencesLocationKeeper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LocationTestApp::class)
class FcmTokenUpdateWorkerTest {

    /**
     * Started on the fixed World.PORT through World.onPort. stop() shuts it down after each test,
     * which frees that port for the next test's server.
     */
    private val server = World.onPort { MockWebServer().apply { start(World.PORT) } }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.shutdown()

    private fun runWorker(): ListenableWorker.Result {
        // Runs every submitted task at once on the calling thread, so work the worker hands to its
        // executors happens inside the call that submits it.
        val direct = Executor { it.run() }
        // Positional arguments are a random id, no input data, no tags, default runtime extras and
        // run attempt 0, then the direct executor for both executors. The progress and foreground
        // updaters return futures that are never completed, because no test waits on them.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        // startWork is called directly, not through WorkManager, so no scheduling, constraints or
        // retries apply.
        val future = FCMTokenUpdateWorker(app, params).startWork()
        // Polls until the future is done, so the get() below returns at once or rethrows the
        // stored failure.
        World.waitFor { future.isDone }
        return future.get()
    }

    @Test
    fun anonymousUsersRegisterNoDevice() {
        // Without saved credentials the worker reports success and the server sees zero requests.
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aSignedInUsersDeviceIsRegisteredWithItsPushToken() {
        // Saving credentials signs the user in. The third value, "jwt", must come back in the
        // header as "JWT jwt".
        SharedPrefsCredentialsStore(app).credentials = Credentials("+15550100", "1234", "jwt", false)
        PreferencesLocationKeeper().apply { context = app }.saveLocation(Point(52.52, 13.405))
        // The mock server answers in order: an empty device page for the lookup, then a created
        // device for the registration.
        server.enqueue(MockResponse().setBody("{\"count\": 0, \"results\": []}"))
        server.enqueue(MockResponse().setBody("{\"pk\": \"1\", \"token_device\": \"d\"}"))

        assertEquals(ListenableWorker.Result.success(), runWorker())

        assertEquals("/api/v1/devices/", server.takeRequest(1, TimeUnit.SECONDS)!!.requestUrl.encodedPath())
        val register = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("POST", register.method)
        assertEquals("JWT jwt", register.getHeader("Authorization"))
        // The expected token is read from the same Firebase instance id that is present in the
        // test runtime.
        val token = FirebaseInstanceId.getInstance().instanceId.result!!.token
        assertEquals(true, register.body.readUtf8().contains("\"token_notification\":\"$token\""))
    }
}
