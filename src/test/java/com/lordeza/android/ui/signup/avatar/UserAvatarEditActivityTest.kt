/*
 * Drives the avatar editor under Robolectric through a gallery pick and a real UCrop crop, then
 * checks what the Done button hands back. pickAndCrop grants storage read permission, writes a
 * 40x20 JPEG to the cache directory and answers the editor's chooser with that file's URI. It then
 * builds UCropActivity from the crop intent the editor starts, feeds the cropper's own result
 * back, and waits until the image view holds a bitmap. Both tests start from that state.
 */
package com.lordeza.android.ui.signup.avatar

import com.lordeza.android.World
import com.lordeza.android.World.Companion.waitFor
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import com.lordeza.android.app.R
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserAvatarEditActivityTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own World, and stop()
     * tears it down afterwards.
     */
    private val world = World()

    @After
    fun stop() = world.stop()

    /** Opens the editor, picks a 40x20 picture from the gallery and crops it. */
    private fun pickAndCrop(): UserAvatarEditActivity {
        // Read permission is granted before the screen is built, so it is already in place when
        // the gallery item is clicked.
        shadowOf(world.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(UserAvatarEditActivity::class.java).setup().get()
        val picked = File(world.app.cacheDir, "picked.jpg")
        // The picture is deliberately not square: 40x20 cropped square can only come back as
        // 20x20, which the first test checks.
        picked.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        screen.findViewById<View>(R.id.user_avatar_edit__item__select_from_gallery).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser's result carries a file URI for the picked JPEG, standing in for what a
        // gallery would return.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The crop intent is polled for rather than read at once, since the editor may start it
        // after the result has been handled.
        waitFor("crop opened") { shadowOf(screen).peekNextStartedActivity() != null }
        val crop = shadowOf(screen).nextStartedActivity
        // The real UCropActivity runs on the editor's own crop intent, and its result code and
        // intent are passed back unchanged.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        val shown = screen.findViewById<android.widget.ImageView>(R.id.user_avatar_edit__image)
        // A BitmapDrawable in the image view means the cropped file has been loaded, so Done has a
        // picture to return.
        waitFor("the cropped picture shown") { shown.drawable is android.graphics.drawable.BitmapDrawable }
        return screen
    }

    @Test
    fun aGalleryPictureIsCroppedSquareAndDoneReturnsIt() {
        val screen = pickAndCrop()
        screen.findViewById<View>(R.id.user_avatar_edit__item__done).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val image = BitmapFactory.decodeFile(shadowOf(screen).resultIntent.data!!.path)
        assertEquals(20, image.width)
        assertEquals(20, image.height)
    }

    @Test
    fun aCancelledSecondPickLeavesDoneWithNoPicture() {
        val screen = pickAndCrop()

        screen.findViewById<View>(R.id.user_avatar_edit__item__select_from_gallery).performClick()
        // The second pick is cancelled with no data. Done then reports RESULT_CANCELED, which
        // shows that the earlier crop is not kept.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_CANCELED, null)
        screen.findViewById<View>(R.id.user_avatar_edit__item__done).performClick()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
