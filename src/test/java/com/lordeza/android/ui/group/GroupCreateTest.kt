/*
 * Drives group creation from the title form to the map. Back steps from the map to the form and
 * from the form out of the screen. An area is drawn around World's LAT/LNG with simulated touches,
 * then finished with done and save and a confirmed dialog. The created group is then read back
 * through world.groups. A recreated screen must keep a single form fragment. touch() turns map
 * coordinates into screen pixels from the current camera, so toTheMap() and the map-ready wait
 * must come first.
 */
package com.lordeza.android.ui.group

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.lordeza.android.app.R
import com.lordeza.android.World
import com.lordeza.android.World.Companion.LAT
import com.lordeza.android.World.Companion.LNG
import com.lordeza.android.World.Companion.answerDialog
import com.lordeza.android.World.Companion.waitFor
import com.lordeza.android.ui.group.create.GroupCreateActivity
import com.lordeza.android.ui.group.create.GroupCreateFormFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GroupCreateTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    /** A finger on the map at a place, for a tap or a long press. */
    private fun touch(view: MapView, map: GoogleMap, lat: Double, lng: Double, long: Boolean) {
        val camera = map.cameraPosition
        // The world is 256 px wide at zoom 0 and doubles with each zoom level. At zoom 15 that
        // gives 256·32768/360 ≈ 23302 px per degree, so 0.001° is about 23 px.
        val perDegree = 256.0 * Math.pow(2.0, camera.zoom.toDouble()) / 360.0
        val x = (view.width / 2.0 + (lng - camera.target.longitude) * perDegree).toFloat()
        // Screen y grows downward while latitude grows northward, hence the minus. Latitude uses
        // the same scale, which holds only for small offsets near the target.
        val y = (view.height / 2.0 - (lat - camera.target.latitude) * perDegree).toFloat()
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // One second of held looper time outlasts the long-press delay; without it the touch is a
        // plain tap.
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The form with a title, then Next to the map, laid out. */
    private fun toTheMap(screen: GroupCreateActivity): MapView {
        screen.findViewById<TextView>(R.id.group_create__input__title).text = "Garden"
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(screen).clickMenuItem(R.id.group_create__action__next)
        // touch() measures from the view's width and height, so the map must be laid out with a
        // non-zero size; ?: 0 covers a map not yet in the layout.
        waitFor { screen.findViewById<MapView>(R.id.group_create__map)?.width ?: 0 > 0 }
        return screen.findViewById(R.id.group_create__map)
    }

    @Test
    fun backFromTheMapShowsTheFormAndBackFromTheFormClosesTheScreen() {
        world.actInApp(world.user("+15550401", "Ann", last = ""))
        val screen = Robolectric.buildActivity(GroupCreateActivity::class.java).setup().get()
        toTheMap(screen)

        // The first back only returns from the map to the form, and the second closes the screen.
        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.findViewById(R.id.group_create__input__title))
        assertFalse(screen.isFinishing)

        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aVillageDrawnAroundThePhoneIsCreated() {
        world.actInApp(world.user("+15550400", "Ann", last = ""))
        val opened = Robolectric.buildActivity(GroupCreateActivity::class.java).setup()
        val screen = opened.get()
        val view = toTheMap(screen)
        var map: GoogleMap? = null
        view.getMapAsync { map = it }
        // Below zoom 10 a degree is about 728 px or less, so 0.001° would be under one pixel and
        // the four touches would land on nearly the same spot.
        waitFor { map != null && map!!.cameraPosition.zoom > 10 }

        val d = 0.001
        // A long press starts the outline, and the following three taps add the remaining corners
        // of a square 0.002° across.
        touch(view, map!!, LAT - d, LNG - d, long = true)
        touch(view, map!!, LAT - d, LNG + d, long = false)
        touch(view, map!!, LAT + d, LNG + d, long = false)
        touch(view, map!!, LAT + d, LNG - d, long = false)
        screen.onActionItemClicked(null, RoboMenuItem(R.id.group_create__action__done))
        shadowOf(Looper.getMainLooper()).idle()
        // waitFor re-runs the whole block, so save is clicked again on each poll until a dialog is
        // showing.
        waitFor {
            shadowOf(screen).clickMenuItem(R.id.group_create__action__save)
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
        answerDialog()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        opened.pause().stop().destroy()
        val made = world.groups.getGroups(LAT, LNG, null, null, null, null).toBlocking().first().results.single()
        assertEquals("Garden" to "public", made.title to made.kind)
        // Four touches are expected to give five stored points.
        assertEquals(5, made.area.points.size)
    }

    @Test
    fun aRecreatedScreenKeepsOneForm() {
        world.actInApp(world.user("+15550402", "Ann", last = ""))
        // recreate() destroys the activity and rebuilds it from saved state; a second form
        // fragment added on top of the restored one would fail the count.
        val opened = Robolectric.buildActivity(GroupCreateActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, opened.get().supportFragmentManager.fragments.count { it is GroupCreateFormFragment })
    }
}
