package com.lordeza.android.ui.chat

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.ClipboardManager
import android.net.Uri
import android.os.Looper
import com.lordeza.android.ui.common.ImageViewerActivity
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.time.Duration
import android.view.View
import android.widget.TextView
import app.model.Point
import com.lordeza.android.service.location.PreferencesLocationKeeper
import com.lordeza.android.ui.user.UserProfileViewActivity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.lordeza.android.ui.common.ErrorDialogFragment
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

    private fun ChatActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.chat__messages_list)
        world.waitFor("row $position laid out") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun tappingAMessageCopiesItsText() {
        val ann = world.signIn("+15550213", "Ann")
        val subject = world.subject("Bakery", ann)
        world.post(subject, "Open till 6")
        val chat = world.open(subject).get()
        world.waitFor("the message") { chat.items().size == 1 }

        chat.row(0).performClick()

        val clipboard = world.app.getSystemService(ClipboardManager::class.java)
        assertEquals("Open till 6", clipboard.primaryClip!!.getItemAt(0).text.toString())
        world.waitFor("the snackbar") { chat.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(chat.getString(R.string.chat__label__copied_to_clipboard),
            chat.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    @Test
    fun theInfoActionTogglesTheSubjectDescription() {
        val ann = world.signIn("+15550214", "Ann")
        val subject = world.subject("Bakery", ann, "Bread, cakes and gossip")
        val chat = world.open(subject).get()
        val description = chat.findViewById<TextView>(R.id.tvChatSubjectDesc)

        shadowOf(chat).clickMenuItem(R.id.subj_action_info)
        assertEquals(View.VISIBLE, description.visibility)
        assertEquals("Bread, cakes and gossip", description.text.toString())

        shadowOf(chat).clickMenuItem(R.id.subj_action_info)
        assertEquals(View.GONE, description.visibility)
    }

    @Test
    fun tappingAnotherUsersAvatarOpensTheirProfile() {
        val bob = world.signIn("+15550215", "Bob")
        val subject = world.subject("Bakery", bob)
        val sent = world.post(subject, "Hi all")
        world.signIn("+15550216", "Ann")
        val chat = world.open(subject).get()
        world.waitFor("the message") { chat.items().size == 1 }

        chat.row(0).findViewById<View>(R.id.message__other__avatar).performClick()

        world.waitFor("the profile opened") { shadowOf(chat).peekNextStartedActivity() != null }
        val profile = shadowOf(chat).nextStartedActivity
        assertEquals(UserProfileViewActivity::class.java.name, profile.component!!.className)
        assertEquals(bob.id, profile.getStringExtra("arg.user_id"))
        assertEquals(subject.id, profile.getStringExtra("arg.subject_id"))
        assertEquals(sent.pk, profile.getStringExtra("arg.message_id"))
    }

    @Test
    fun aSubjectThatIsNotVisibleFromHereShowsADialogAndClosesTheChat() {
        val bob = world.signIn("+15550217", "Bob")
        val subject = world.subject("Bakery", bob)
        world.signIn("+15550218", "Ann")
        PreferencesLocationKeeper().apply { context = world.app }.saveLocation(Point(48.85, 2.35))

        val chat = world.open(subject).get()

        world.waitFor("the dialog") { chat.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") != null }
        val dialog = (chat.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") as ErrorDialogFragment).dialog as AlertDialog
        assertEquals(chat.getString(R.string.chat__error__subject_not_visible), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        world.settle()
        assertEquals(true, chat.isFinishing)
    }

    @Test
    fun othersMessagesAppearOnThePeriodicRefresh() {
        val ann = world.signIn("+15550219", "Ann")
        val subject = world.subject("Bakery", ann)
        val chat = world.open(subject).get()
        world.waitFor("the empty chat loaded") { world.requests("GET /api/v1/messages/ 200") == 1 }
        world.signIn("+15550220", "Bob")
        world.post(subject, "Anyone there?")
        world.signIn("+15550219", "Ann")

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        world.waitFor("the refreshed message") { chat.items().map { it.text } == listOf("Anyone there?") }
    }

    @Test
    fun anAnonymousAttachSignsInFirstAndThenOpensTheAttachOptions() {
        val bob = world.signIn("+15550221", "Bob")
        val subject = world.subject("Bakery", bob)
        world.signOut()
        val chat = world.open(subject).get()
        chat.findViewById<ImageButton>(R.id.chat__button__attach).performClick()

        world.waitFor("sign-in asked") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(chat).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, signIn.intent.component!!.className)
        assertEquals(210, signIn.requestCode)

        world.signIn("+15550222", "Ann")
        shadowOf(chat).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        world.waitFor("attach options opened") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        assertEquals(AttachOptionActivity::class.java.name, shadowOf(chat).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aPushForAnotherSubjectStaysOutOfTheOpenChat() {
        val ann = world.signIn("+15550223", "Ann")
        val open = world.subject("Bakery", ann)
        val other = world.subject("Butcher", ann)
        val chat = world.open(open).get()
        world.waitFor("the empty chat loaded") { world.requests("GET /api/v1/messages/ 200") == 1 }
        val sent = world.post(other, "Sausages")

        Robolectric.buildService(VillageFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm").addData("version", "1").addData("type", "message_new")
                .addData("subject", other.id).addData("message", sent.pk).build())
        world.settle()

        assertEquals(emptyList<MessageViewItem>(), chat.items().toList())
    }

    @Test
    fun tappingAMessagePictureOpensTheViewer() {
        val bob = world.signIn("+15550224", "Bob")
        val subject = world.subject("Bakery", bob)
        val photo = MultipartBody.Part.createFormData("picture", "p.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val sent = world.messages.sendMessage(ChatWorld.LAT, ChatWorld.LNG, world.text(subject.id), world.text("Look"), photo).toBlocking().first()
        world.signIn("+15550225", "Ann")
        val chat = world.open(subject).get()
        world.waitFor("the message") { chat.items().size == 1 }

        chat.row(0).findViewById<View>(R.id.message_with_picture__other__picture).performClick()

        val viewer = shadowOf(chat).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals(sent.picture!!.l, viewer.data.toString())
    }
}
