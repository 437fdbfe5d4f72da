/*
 * Runs the background location update worker once under Robolectric against a mock server on
 * World.PORT and checks what it sends. runWorker builds WorkerParameters with a same-thread
 * executor, starts the worker directly, waits for completion and returns the future itself, so
 * each test can read either the result or the failure. A stored point must reach the user's
 * location endpoint as latitude and longitude query parameters. An HTTP 500 answer must fail the
 * future with an HttpException.
 */
package com.lordeza.android.service.location

import com.lordeza.android.World
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.model.Point
import com.google.common.util.concurrent.ListenableFuture
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = LocationTestApp::class)
class BackgroundLocationUpdateWorkerTest {

    private val server = World.onPort { MockWebServer().apply { start(World.PORT) } }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.shutdown()

    /**
     * Returns the future rather than its result, so a failed run can be seen as the
     * ExecutionException that get() throws.
     */
    private fun runWorker(): ListenableFuture<ListenableWorker.Result> {
        val direct = Executor { it.run() }
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        val future = BackgroundLocationUpdateWorker(app, params).startWork()
        World.waitFor { future.isDone }
        return future
    }

    @Test
    fun theStoredPositionIsSentToTheServer() {
        PreferencesLocationKeeper().apply { context = app }.saveLocation(Point(52.52, 13.405))
        // An empty 200 response is enough for the run to succeed.
        server.enqueue(MockResponse())

        assertEquals(ListenableWorker.Result.success(), runWorker().get())

        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/locations/me/", request.requestUrl.encodedPath())
        // The expected values are rounded through Float because the value sent has float
        // precision. 52.52f widened to double differs from 52.52 in its low digits, so an exact
        // match with delta 0.0 needs the same rounding.
        assertEquals(52.52f.toDouble(), request.requestUrl.queryParameter("latitude")!!.toDouble(), 0.0)
        assertEquals(13.405f.toDouble(), request.requestUrl.queryParameter("longitude")!!.toDouble(), 0.0)
    }

    @Test
    fun aServerErrorFailsTheWork() {
        PreferencesLocationKeeper().apply { context = app }.saveLocation(Point(52.52, 13.405))
        // A 500 answer is what must fail the work.
        server.enqueue(MockResponse().setResponseCode(500))

        // get() rethrows the future's failure wrapped in ExecutionException. runCatching keeps it
        // so its cause can be checked.
        val failure = runCatching { runWorker().get() }.exceptionOrNull()

        assertTrue(failure is ExecutionException && failure.cause is HttpException)
    }
}
