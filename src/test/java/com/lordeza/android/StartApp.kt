package com.lordeza.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.lordeza.android.World.Companion.LAT
import com.lordeza.android.World.Companion.LNG
import com.lordeza.android.World.Companion.waitFor
import com.lordeza.android.service.location.ShadowGoogleApiAvailability
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a phone would, in its host here (Robolectric), against the backend stand-in:
 * the manifest's Application, its launcher activity, Play services present, location granted and
 * one GPS fix. Each screen the app reaches is drawn to target/screens/<n>-<screen>.png, and its
 * visible texts and the requests the backend answered for it are printed. Not one of the tests:
 * run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val world = World(position = null)

    private val app = world.app

    private var seen = 0

    private var screens = 0

    @Test
    fun start() {
        try {
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            var screen: Activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher)
                .setup().get()
            show(screen)
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
                .apply { latitude = LAT; longitude = LNG; time = System.currentTimeMillis() })
            waitFor("the next screen", 60) { shadowOf(screen).peekNextStartedActivity() != null }
            val next = shadowOf(screen).nextStartedActivity
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            waitFor("${screen.javaClass.simpleName} loaded", 60) { world.requests().size > seen && !busy(screen.window.decorView) }
            show(screen)
        } finally {
            world.stop()
        }
    }

    /** A progress bar on screen. */
    private fun busy(view: View): Boolean = view.isShown && (view is ProgressBar ||
        view is ViewGroup && (0 until view.childCount).any { busy(view.getChildAt(it)) })

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(screen: Activity) {
        val root = screen.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/screens/${++screens}-${screen.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val requests = world.requests()
        println("== ${screen.javaClass.simpleName}, drawn to $file")
        println("texts: " + visibleTexts(root).joinToString(" | "))
        println("requests: " + requests.drop(seen).filter { !it.startsWith("listening") }.joinToString(", "))
        seen = requests.size
    }
}
