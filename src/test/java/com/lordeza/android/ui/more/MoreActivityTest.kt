/*
 * Checks the More screen under Robolectric, without a World fixture: the version label, that each
 * row starts an activity with the expected action and data, and that the toolbar's up button
 * finishes the screen.
 */
package com.lordeza.android.ui.more

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.lordeza.android.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoreActivityTest {

    @Test
    fun theVersionShowsAndEachRowOpensItsPageOrAMailAndUpCloses() {
        val screen = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        // The version is read from the view with id textView8 and compared with a fixed string.
        assertEquals("1.0", screen.findViewById<android.widget.TextView>(R.id.textView8).text.toString())
        // Each entry maps a row id to an expected action and data string: the contact row sends to
        // a mailto address, and the other rows view a URL from resources.
        for ((row, target) in listOf(
                R.id.rlMoreFAQ to (Intent.ACTION_VIEW to screen.getString(R.string.more__url__faq)),
                R.id.rlMoreContactUs to (Intent.ACTION_SENDTO to "mailto:" + screen.getString(R.string.more__email__contact_us)),
                R.id.rlMoreTermsOfUse to (Intent.ACTION_VIEW to screen.getString(R.string.more__url__terms_of_use)),
                R.id.rlMorePrivacyPolicy to (Intent.ACTION_VIEW to screen.getString(R.string.more__url__privacy_policy)))) {
            screen.findViewById<View>(row).performClick()
            // nextStartedActivity also removes the intent from Robolectric's queue, so each click
            // is checked against its own start.
            val opened = shadowOf(screen).nextStartedActivity
            assertEquals(target, opened.action to opened.dataString)
        }

        // The up button is the toolbar's only ImageButton child; single fails if there is not
        // exactly one.
        val toolbar = screen.findViewById<Toolbar>(R.id.tbMore)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(screen.isFinishing)
    }
}
