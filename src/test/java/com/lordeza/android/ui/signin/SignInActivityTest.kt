/*
 * Tests the phone sign-in screen under Robolectric: entering a number and pressing Next, picking a
 * country from a dialog, and the error paths for an invalid number, too many code requests and a
 * third-party sign-in button. The activity is set up in a field initialiser, so every test gets a
 * new screen along with a new World. The next helper fills the phone field and presses Next; tests
 * then read the phone extra of the started activity or the message of the shown dialog.
 */
package com.lordeza.android.ui.signin

import com.lordeza.android.World
import com.lordeza.android.World.Companion.waitFor
import com.lordeza.android.World.Companion.dialogMessage
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordeza.android.app.R
import com.lordeza.android.ui.code_confirm.CodeConfirmActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import org.junit.Assert.assertNotNull

@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    /**
     * Field initialisers run in order, after world, so the activity is set up once the test server
     * exists.
     */
    private val controller = Robolectric.buildActivity(SignInActivity::class.java).setup()

    private val screen = controller.get()

    private fun text(id: Int) = screen.findViewById<TextView>(id)

    /**
     * Takes a national number without a country code; the screen adds the selected country's code.
     */
    private fun next(number: String) {
        screen.findViewById<EditText>(R.id.phone_number_view__input__phone).setText(number)
        screen.findViewById<View>(R.id.btnSignInNext).performClick()
    }

    @Test
    fun aValidNumberRequestsACodeAndOpensTheCodeScreenWithTheFullNumber() {
        // With the default country, the expected full number gains a +1 prefix.
        next("2025550143")

        // peek leaves the started intent in place for nextStartedActivity to take below.
        waitFor("code screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(CodeConfirmActivity::class.java.name, started.component!!.className)
        assertEquals("+12025550143", started.getStringExtra("phone"))
        world.code("+12025550143")
    }

    @Test
    fun anInvalidNumberShowsThePhoneErrorAndRequestsNoCode() {
        // Two digits fail validation before any request is made.
        next("12")

        // The phone hint is the example number that the error message embeds.
        val example = text(R.id.phone_number_view__input__phone).hint
        assertEquals(screen.getString(R.string.sign_in_error_phone, example), text(R.id.phone_number_view__lbl__error).text.toString())
        // The World log must show no phone auth call.
        assertFalse(world.log.readText().contains("auth/phone"))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aSixthCodeRequestInADayShowsTheRequestLimit() {
        // Five code requests for the same number are made directly first, so the screen's request
        // is the sixth.
        repeat(5) { world.requestCode("+12025550143") }
        next("2025550143")

        waitFor("limit shown") { dialogMessage(screen) != null }
        assertEquals(screen.getString(R.string.sign_in_error_phone_requests), dialogMessage(screen))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aPickedCountryShowsItsCodeFlagAndMaskedHintAndStaysWhenTheScreenComesBack() {
        screen.findViewById<View>(R.id.sign_in_input_country_code).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Filters the country list by the query; the first row is taken as the match.
        dialog.findViewById<EditText>(R.id.country_code_select__input__query).setText("gb")
        val list = dialog.findViewById<RecyclerView>(R.id.country_code_select__list__codes)
        // The list is measured and laid out by hand so that its view holders exist for the lookup.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertNotNull(row.findViewById<ImageView>(R.id.item_country_code__img__flag).drawable)
        row.performClick()

        assertFalse(dialog.isShowing)
        assertEquals("+44", text(R.id.phone_number_view__lbl__code).text.toString())
        // The hint for the picked country is a mask of ten X characters.
        assertEquals("XXXXXXXXXX", text(R.id.phone_number_view__input__phone).hint.toString())
        val flag = screen.findViewById<ImageView>(R.id.phone_number_view__img__flag).drawable as BitmapDrawable
        // The flag is shown as a bitmap 22 pixels high.
        assertEquals(22, flag.bitmap.height)

        // Back from the code screen: the country stays, and Next sends the number with it.
        controller.pause().stop().restart().start().resume()
        assertEquals("+44", text(R.id.phone_number_view__lbl__code).text.toString())
        // A national number entered after the round trip is sent with the +44 prefix in front.
        next("7400123456")
        waitFor("code screen") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("+447400123456", shadowOf(screen).nextStartedActivity.getStringExtra("phone"))
    }

    @Test
    fun facebookSignInAnswersWithTheFacebookError() {
        screen.findViewById<View>(R.id.sign_in__button__facebook).performClick()
        // Idles the main looper so the error dialog is shown before its message is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(screen.getString(R.string.sign_in__error__can_not_sign_in_through_fb), dialogMessage(screen))
        // The error leaves the sign-in screen open.
        assertFalse(screen.isFinishing)
    }
}
