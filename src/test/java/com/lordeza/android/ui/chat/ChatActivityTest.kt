package com.lordeza.android.ui.chat

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.lordeza.android.app.R
import com.lordeza.android.service.fcm.VillageFirebaseMessagingService
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import com.lordeza.android.ui.signin.SignInActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    private val world = ChatWorld()

    @After
    fun stop() = world.stop()

    private fun ChatActivity.items() = (findViewById<RecyclerView>(R.id.chat__messages_list).adapter as ChatActivity.MessagesAdapter).messageItems

    private fun ChatActivity.type(text: String) = findViewById<EditText>(R.id.chat__input__message).setText(text)

    private fun ChatActivity.tapSend() = findViewById<ImageButton>(R.id.chat__button__send).performClick()

    @Test
    fun openingASubjectShowsItsMessagesNewestAtTheBottomUnderADateHeader() {
        val bob = world.signIn("+15550201", "Bob")
        val subject = world.subject("Lost cat", bob)
        world.post(subject, "Has anyone seen her?")
        world.post(subject, "Found her!")
        world.signIn("+15550202", "Ann")

        val chat = world.open(subject).get()
        world.waitFor("two messages") { chat.items().size == 2 }

        assertEquals("Lost cat", chat.title)
        assertEquals(listOf("Found her!", "Has anyone seen her?"), chat.items().map { it.text })
        assertEquals(listOf(MessageSender.OTHER, MessageSender.OTHER), chat.items().map { it.from })
        assertEquals(listOf("Bob Lee", "Bob Lee"), chat.items().map { it.user })
        assertEquals(listOf("Today", "Today"), chat.items().map { it.sectionText })
        assertEquals(1, chat.items().map { it.sectionId }.distinct().size)
    }

    @Test
    fun scrollingToTheOldestMessageLoadsTheOlderPageUntilAShortPageArrives() {
        val bob = world.signIn("+15550203", "Bob")
        val subject = world.subject("Street party", bob)
        (1..35).forEach { world.post(subject, "m$it") }

        val chat = world.open(subject).get()
        world.waitFor("the first page") { chat.items().size == 30 }
        assertEquals("m35", chat.items().first().text)

        chat.findViewById<RecyclerView>(R.id.chat__messages_list).scrollToPosition(29)
        world.waitFor("the older page") { chat.items().size == 35 }
        assertEquals("m1", chat.items().last().text)
        assertEquals(2, world.requests("GET /api/v1/messages/ 200"))

        chat.findViewById<RecyclerView>(R.id.chat__messages_list).scrollToPosition(34)
        world.settle()
        assertEquals(2, world.requests("GET /api/v1/messages/ 200"))
    }

    @Test
    fun aConfirmedUserSendsATextThatShowsAtTheBottom() {
        val ann = world.signIn("+15550204", "Ann")
        val subject = world.subject("Bakery", ann)
        val chat = world.open(subject).get()
        world.waitFor("the empty chat loaded") { world.requests("GET /api/v1/messages/ 200") == 1 }

        chat.type("  Fresh bread at 7  ")
        chat.tapSend()

        world.waitFor("the sent message") { chat.items().size == 1 }
        assertEquals("Fresh bread at 7", chat.items()[0].text)
        assertEquals(MessageSender.ME, chat.items()[0].from)
        assertEquals("", chat.findViewById<EditText>(R.id.chat__input__message).text.toString())
        assertEquals(1, world.requests("POST /api/v1/messages/ 201"))
    }

    @Test
    fun anAnonymousSenderSignsInFirstAndTheSendThenResumes() {
        val bob = world.signIn("+15550205", "Bob")
        val subject = world.subject("Bakery", bob)
        world.signOut()
        val chat = world.open(subject).get()
        chat.type("Is it open?")
        chat.tapSend()

        world.waitFor("sign-in asked") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(chat).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, signIn.intent.component!!.className)
        assertEquals(200, signIn.requestCode)

        world.signIn("+15550206", "Ann")
        shadowOf(chat).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        world.waitFor("the message sent after sign-in") { chat.items().any { it.text == "Is it open?" } }
    }

    @Test
    fun anUnconfirmedSenderIsSentToConfirmation() {
        val bob = world.signIn("+15550207", "Bob")
        val subject = world.subject("Bakery", bob)
        world.signIn("+15550208", null)
        val chat = world.open(subject).get()
        chat.type("Hi")
        chat.tapSend()

        world.waitFor("confirmation asked") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val next = shadowOf(chat).nextStartedActivityForResult
        assertEquals(ConfirmationNeedsActivity::class.java.name, next.intent.component!!.className)
        assertEquals(0, world.requests("POST /api/v1/messages/ 201"))
    }

    @Test
    fun aDraftIsKeptPerSubjectAndRestoredOnReopening() {
        val ann = world.signIn("+15550209", "Ann")
        val subject = world.subject("Bakery", ann)
        val first = world.open(subject)
        first.get().type("half a thought")
        first.pause().stop().destroy()

        val again = world.open(subject).get()
        world.waitFor("the draft restored") {
            again.findViewById<EditText>(R.id.chat__input__message).text.toString() == "half a thought"
        }
    }

    @Test
    fun aPushedMessageOfTheOpenChatIsFetchedAndShownWithoutANotification() {
        val ann = world.signIn("+15550210", "Ann")
        val subject = world.subject("Bakery", ann)
        val chat = world.open(subject).get()
        world.waitFor("the empty chat loaded") { world.requests("GET /api/v1/messages/ 200") == 1 }
        world.signIn("+15550211", "Bob")
        val sent = world.post(subject, "Croissants are out")
        world.signIn("+15550210", "Ann")

        Robolectric.buildService(VillageFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm").addData("version", "1").addData("type", "message_new")
                .addData("subject", subject.id).addData("message", sent.pk).build())

        world.waitFor("the pushed message") { chat.items().any { it.text == "Croissants are out" } }
        assertEquals(1, world.requests("GET /api/v1/messages/${sent.pk} 200"))
        assertEquals(0, shadowOf(world.app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun anImageFromTheGalleryIsSentWithItsCaption() {
        val ann = world.signIn("+15550212", "Ann")
        val subject = world.subject("Bakery", ann)
        val chat = world.open(subject).get()
        chat.findViewById<ImageButton>(R.id.chat__button__attach).performClick()
        world.waitFor("attach options opened") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val attach = shadowOf(chat).nextStartedActivityForResult
        assertEquals(100, attach.requestCode)

        shadowOf(world.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val options = Robolectric.buildActivity(AttachOptionActivity::class.java, attach.intent).setup().get()
        options.findViewById<ImageButton>(R.id.attach_option__button__pick_image).performClick()
        val picker = shadowOf(options).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(options).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        world.waitFor("the preview opened") { shadowOf(options).peekNextStartedActivityForResult() != null }
        val preview = shadowOf(options).nextStartedActivityForResult.intent

        val screen = Robolectric.buildActivity(MessageWithAttachmentActivity::class.java, preview).setup().get()
        screen.findViewById<EditText>(R.id.message_with_attachment__input__message).setText("Fresh bread")
        screen.findViewById<ImageButton>(R.id.message_with_attachment__button__send).performClick()

        world.waitFor("the message sent") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val stored = world.messages.getMessages(ChatWorld.LAT, ChatWorld.LNG, subject.id, 0, 30).toBlocking().first().results.single()
        assertEquals("Fresh bread", stored.message)
        assertEquals(true, stored.picture != null)
    }
}
