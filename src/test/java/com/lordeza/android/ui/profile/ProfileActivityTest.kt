package com.lordeza.android.ui.profile

import android.widget.TextView
import app.api.UserService
import com.lordeza.android.app.R
import com.lordeza.android.ui.friend.Backend
import com.lordeza.android.ui.friend.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private val backend = Backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun myProfileShowsMyNameAndSavingAnEditedNameUpdatesItAndCloses() {
        val ann = backend.user("+15550500", "Ann")
        backend.signInApp(ann)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val firstName = screen.findViewById<TextView>(R.id.profile__input__first_name)
        waitFor { firstName.text.isNotEmpty() }
        assertEquals("Ann", firstName.text.toString())

        firstName.text = "Anna"
        shadowOf(screen).clickMenuItem(R.id.profile__action__save)
        waitFor { screen.isFinishing }
        backend.actAs(ann)
        assertEquals("Anna", backend.client.createService(UserService::class.java).getUser(ann, 1.0, 2.0).toBlocking().first().firstName)
    }
}
