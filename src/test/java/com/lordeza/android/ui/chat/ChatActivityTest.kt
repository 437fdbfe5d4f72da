/*
 * Exercises ChatActivity end to end against the World test environment, which provides the server,
 * users, sign-in, subjects, messages and pushes. Each test builds a subject owned by a given user,
 * opens the chat with it as an Intent extra and reads the shown messages from the list adapter's
 * items. Because loading finishes asynchronously, tests poll with waitFor. They cover paging,
 * sending, sign-in and confirmation hand-offs with their request codes, drafts, pushes,
 * attachments, clipboard copy, the description toggle, profile opening, bans, hidden subjects and
 * periodic refresh. Request counts taken from the world show that no extra network call was made.
 */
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
import com.lordeza.android.app.R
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
import java.text.DateFormat
import java.time.Instant
import java.util.Date
import com.lordeza.android.ui.common.BannedDialogFragment
import org.junit.Assert.assertTrue
import stubs.server.ApiServer
import app.model.Subject
import app.model.User
import com.lordeza.android.World
import com.lordeza.android.World.Companion.LAT
import com.lordeza.android.World.Companion.LNG
import com.lordeza.android.World.Companion.settle
import com.lordeza.android.World.Companion.text
import com.lordeza.android.World.Companion.waitFor

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    /** A subject made by [owner] (the person the world acts as), as the subjects list hands it to the chat. */
    private fun subject(title: String, owner: String, description: String = "") = Subject(world.subject(title, description),
        title, description, 0, 0, true, User(owner, "Ann", "Lee", null, null, null, false, true), emptyList())

    /**
     * The subject is passed under the "arg.subject" extra. setup() takes the activity through
     * create, start and resume, so loading starts at once.
     */
    private fun open(subject: Subject) = Robolectric.buildActivity(ChatActivity::class.java,
        Intent(world.app, ChatActivity::class.java).putExtra("arg.subject", subject)).setup()

    /**
     * Reads the adapter's items instead of bound rows, so assertions hold no matter which rows the
     * RecyclerView has laid out.
     */
    private fun ChatActivity.items() = (findViewById<RecyclerView>(R.id.chat__messages_list).adapter as ChatActivity.MessagesAdapter).messageItems

    private fun ChatActivity.type(text: String) = findViewById<EditText>(R.id.chat__input__message).setText(text)

    private fun ChatActivity.tapSend() = findViewById<ImageButton>(R.id.chat__button__send).performClick()

    @Test
    fun openingASubjectShowsItsMessagesNewestAtTheBottomUnderADateHeader() {
        // One user owns the subject and writes both messages, and a different user signs in to
        // read, so both items come from another sender.
        val subject = subject("Lost cat", world.user("+15550201", "Bob"))
        world.message(subject.id, "Has anyone seen her?")
        world.message(subject.id, "Found her!")
        world.signIn("+15550202", "Ann")

        val chat = open(subject).get()
        // Polls until both messages have reached the adapter.
        waitFor("two messages") { chat.items().size == 2 }

        assertEquals("Lost cat", chat.title)
        // Items run newest first: the message written second is at index 0.
        assertEquals(listOf("Found her!", "Has anyone seen her?"), chat.items().map { it.text })
        assertEquals(listOf(MessageSender.OTHER, MessageSender.OTHER), chat.items().map { it.from })
        // The sender label is the author's first and last name.
        assertEquals(listOf("Bob Lee", "Bob Lee"), chat.items().map { it.user })
        assertEquals(listOf("Today", "Today"), chat.items().map { it.sectionText })
        // Both messages fall under a single date header, so exactly one section id appears.
        assertEquals(1, chat.items().map { it.sectionId }.distinct().size)
    }

    @Test
    fun scrollingToTheOldestMessageLoadsTheOlderPageUntilAShortPageArrives() {
        val subject = subject("Street party", world.signIn("+15550203", "Bob"))
        (1..35).forEach { world.message(subject.id, "m$it") }

        // With 35 messages and pages of 30, the first request returns m35 down to m6 and the older
        // request returns the remaining 5.
        val chat = open(subject).get()
        waitFor("the first page") { chat.items().size == 30 }
        assertEquals("m35", chat.items().first().text)

        // Position 29 is the oldest item of the first page. Reaching it asks for the older page.
        chat.findViewById<RecyclerView>(R.id.chat__messages_list).scrollToPosition(29)
        waitFor("the older page") { chat.items().size == 35 }
        assertEquals("m1", chat.items().last().text)
        // Two GETs so far: the first page and the older page.
        assertEquals(2, world.requests("GET /api/v1/messages/ 200"))

        // The last page held 5 items, fewer than 30. Reaching the end again must not fetch more,
        // so settle() lets any pending work run before the count is checked.
        chat.findViewById<RecyclerView>(R.id.chat__messages_list).scrollToPosition(34)
        settle()
        assertEquals(2, world.requests("GET /api/v1/messages/ 200"))
    }

    @Test
    fun aConfirmedUserSendsATextThatShowsAtTheBottom() {
        // The signed-in user owns the subject and is confirmed, so sending needs no hand-off.
        val subject = subject("Bakery", world.signIn("+15550204", "Ann"))
        val chat = open(subject).get()
        // Waits for the first load, so the sent message is the only item.
        waitFor("the empty chat loaded") { world.requests("GET /api/v1/messages/ 200") == 1 }

        // The surrounding spaces must be trimmed from what is sent, and the input must be empty
        // afterwards.
        chat.type("  Fresh bread at 7  ")
        chat.tapSend()

        waitFor("the sent message") { chat.items().size == 1 }
        assertEquals("Fresh bread at 7", chat.items()[0].text)
        assertEquals(MessageSender.ME, chat.items()[0].from)
        assertEquals("", chat.findViewById<EditText>(R.id.chat__input__message).text.toString())
        // Exactly one POST was answered with 201.
        assertEquals(1, world.requests("POST /api/v1/messages/ 201"))
    }

    @Test
    fun anAnonymousSenderSignsInFirstAndTheSendThenResumes() {
        // Only creates a user. Nobody is signed in, so tapping send must ask for sign-in first.
        val subject = subject("Bakery", world.user("+15550205", "Bob"))
        val chat = open(subject).get()
        chat.type("Is it open?")
        chat.tapSend()

        waitFor("sign-in asked") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(chat).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, signIn.intent.component!!.className)
        // Sign-in before sending uses request code 200. Attach and avatar taps use 210 and 220
        // below.
        assertEquals(200, signIn.requestCode)

        // The world signs in before the result is delivered, so the resumed send finds
        // credentials.
        world.signIn("+15550206", "Ann")
        shadowOf(chat).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        waitFor("the message sent after sign-in") { chat.items().any { it.text == "Is it open?" } }
    }

    @Test
    fun anUnconfirmedSenderIsSentToConfirmation() {
        val subject = subject("Bakery", world.user("+15550207", "Bob"))
        // A null first name leaves the signed-in user unconfirmed.
        world.signIn("+15550208", null)
        val chat = open(subject).get()
        chat.type("Hi")
        chat.tapSend()

        waitFor("confirmation asked") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val next = shadowOf(chat).nextStartedActivityForResult
        assertEquals(ConfirmationNeedsActivity::class.java.name, next.intent.component!!.className)
        // Nothing is posted while confirmation is pending.
        assertEquals(0, world.requests("POST /api/v1/messages/ 201"))
    }

    @Test
    fun aDraftIsKeptPerSubjectAndRestoredOnReopening() {
        val subject = subject("Bakery", world.signIn("+15550209", "Ann"))
        val first = open(subject)
        first.get().type("half a thought")
        // Pauses, stops and destroys the first instance, so the draft is saved on the way out.
        first.pause().stop().destroy()

        // A new activity for the same subject must restore the text typed in the old one.
        val again = open(subject).get()
        waitFor("the draft restored") {
            again.findViewById<EditText>(R.id.chat__input__message).text.toString() == "half a thought"
        }
    }

    @Test
    fun aPushedMessageOfTheOpenChatIsFetchedAndShownWithoutANotification() {
        val subject = subject("Bakery", world.signIn("+15550210", "Ann"))
        val chat = open(subject).get()
        waitFor("the empty chat loaded") { world.requests("GET /api/v1/messages/ 200") == 1 }
        // A second user writes the message after the chat has loaded, so only the push can bring
        // it into view.
        world.user("+15550211", "Bob")
        val sent = world.message(subject.id, "Croissants are out")

        // A data push that names the open subject and the new message's id.
        world.push("type" to "message_new", "subject" to subject.id, "message" to sent.pk)

        waitFor("the pushed message") { chat.items().any { it.text == "Croissants are out" } }
        // The message is fetched once by its id, and no notification is posted for the chat that
        // is open.
        assertEquals(1, world.requests("GET /api/v1/messages/${sent.pk} 200"))
        assertEquals(0, shadowOf(world.app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun anImageFromTheGalleryIsSentWithItsCaption() {
        val subject = subject("Bakery", world.signIn("+15550212", "Ann"))
        val chat = open(subject).get()
        chat.findViewById<ImageButton>(R.id.chat__button__attach).performClick()
        waitFor("attach options opened") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val attach = shadowOf(chat).nextStartedActivityForResult
        // Attach options use request code 100.
        assertEquals(100, attach.requestCode)

        // Granting storage permission lets the options screen open the image chooser.
        shadowOf(world.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val options = Robolectric.buildActivity(AttachOptionActivity::class.java, attach.intent).setup().get()
        options.findViewById<ImageButton>(R.id.attach_option__button__pick_image).performClick()
        val picker = shadowOf(options).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Returns the temp file's Uri as the chosen image. The options screen then starts the
        // preview screen.
        shadowOf(options).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor("the preview opened") { shadowOf(options).peekNextStartedActivityForResult() != null }
        val preview = shadowOf(options).nextStartedActivityForResult.intent

        // Starts the preview Intent in MessageWithAttachmentActivity, as the system would.
        val screen = Robolectric.buildActivity(MessageWithAttachmentActivity::class.java, preview).setup().get()
        screen.findViewById<EditText>(R.id.message_with_attachment__input__message).setText("Fresh bread")
        screen.findViewById<ImageButton>(R.id.message_with_attachment__button__send).performClick()

        waitFor("the message sent") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Reads back the first page of 30 at the world's coordinates. Exactly one message must be
        // stored, with the caption and a picture.
        val stored = world.client.createService(app.api.MessageService::class.java).getMessages(LAT, LNG, subject.id, 0, 30).toBlocking().first().results.single()
        assertEquals("Fresh bread", stored.message)
        assertEquals(true, stored.picture != null)
    }

    /**
     * Waits until the row at that position is bound, because an item can exist in the adapter
     * before it is laid out.
     */
    private fun ChatActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.chat__messages_list)
        waitFor("row $position laid out") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun tappingAMessageCopiesItsText() {
        val subject = subject("Bakery", world.signIn("+15550213", "Ann"))
        world.message(subject.id, "Open till 6")
        val chat = open(subject).get()
        waitFor("the message") { chat.items().size == 1 }

        // Clicking the whole row copies its text and shows a snackbar.
        chat.row(0).performClick()

        val clipboard = world.app.getSystemService(ClipboardManager::class.java)
        assertEquals("Open till 6", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The snackbar view is added asynchronously, so the test polls for it.
        waitFor("the snackbar") { chat.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(chat.getString(R.string.chat__label__copied_to_clipboard),
            chat.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    @Test
    fun theInfoActionTogglesTheSubjectDescription() {
        val subject = subject("Bakery", world.signIn("+15550214", "Ann"), "Bread, cakes and gossip")
        val chat = open(subject).get()
        val description = chat.findViewById<TextView>(R.id.tvChatSubjectDesc)

        // The same menu item shows the description and, when clicked again, hides it.
        shadowOf(chat).clickMenuItem(R.id.subj_action_info)
        assertEquals(View.VISIBLE, description.visibility)
        assertEquals("Bread, cakes and gossip", description.text.toString())

        shadowOf(chat).clickMenuItem(R.id.subj_action_info)
        assertEquals(View.GONE, description.visibility)
    }

    @Test
    fun aVisitorTappingAnotherUsersAvatarSignsInAndThenSeesTheirProfile() {
        // The chat is opened by a visitor who has not signed in.
        val bob = world.user("+15550215", "Bob")
        val subject = subject("Bakery", bob)
        val sent = world.message(subject.id, "Hi all")
        val chat = open(subject).get()
        waitFor("the message") { chat.items().size == 1 }

        chat.row(0).findViewById<View>(R.id.message__other__avatar).performClick()
        waitFor("sign-in asked") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(chat).nextStartedActivityForResult
        // Avatar taps ask for sign-in with request code 220.
        assertEquals(SignInActivity::class.java.name to 220, signIn.intent.component!!.className to signIn.requestCode)
        world.signIn("+15550216", "Ann")
        // Clears the recorded started activities, so the next one read is the profile rather than
        // an earlier start.
        shadowOf(chat).clearNextStartedActivities()
        shadowOf(chat).receiveResult(signIn.intent, Activity.RESULT_OK, null)

        waitFor("the profile opened") { shadowOf(chat).peekNextStartedActivity() != null }
        val profile = shadowOf(chat).nextStartedActivity
        assertEquals(UserProfileViewActivity::class.java.name, profile.component!!.className)
        // The profile Intent carries the tapped author's id, the subject id and the message id.
        assertEquals(bob, profile.getStringExtra("arg.user_id"))
        assertEquals(subject.id, profile.getStringExtra("arg.subject_id"))
        assertEquals(sent.pk, profile.getStringExtra("arg.message_id"))
    }

    @Test
    fun aBannedUserWhoSendsSeesTheBanWithItsEndAndAnAddressToWriteTo() {
        val ann = world.signIn("+15550226", "Ann")
        val subject = subject("Bakery", ann)
        val until = Instant.parse("2027-01-31T12:00:00Z")
        // The stub server bans this user until the given instant.
        world.server.ban(ann, until)
        val chat = open(subject).get()
        // Waits for the first load, so the ban can only come from the send.
        waitFor("the empty chat loaded") { world.requests("GET /api/v1/messages/ 200") == 1 }

        chat.type("Hello")
        chat.tapSend()

        waitFor("the ban") { chat.supportFragmentManager.fragments.any { it is BannedDialogFragment } }
        val dialog = chat.supportFragmentManager.fragments.filterIsInstance<BannedDialogFragment>().single().dialog as AlertDialog
        val text = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The dialog must show the ban's end in the default date-time format and the moderators'
        // address from ApiServer.
        assertTrue(text, text.contains(DateFormat.getDateTimeInstance().format(Date.from(until))) && text.contains(ApiServer.MODERATORS))
        // The positive button starts an Intent that wraps, under EXTRA_INTENT, a mail Intent
        // addressed to the moderators.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mail = shadowOf(chat).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(ApiServer.MODERATORS), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Nothing is posted for a banned sender.
        assertEquals(0, world.requests("POST /api/v1/messages/ 201"))
    }

    @Test
    fun aSubjectThatIsNotVisibleFromHereShowsADialogAndClosesTheChat() {
        val subject = subject("Bakery", world.user("+15550217", "Bob"))
        world.signIn("+15550218", "Ann")
        // The stored point is changed before opening. The test expects the subject to be reported
        // as not visible from there.
        PreferencesLocationKeeper().apply { context = world.app }.saveLocation(Point(48.85, 2.35))

        val chat = open(subject).get()

        // The dialog is looked up by the tag "ErrorDialogFragment".
        waitFor("the dialog") { chat.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") != null }
        val dialog = (chat.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") as ErrorDialogFragment).dialog as AlertDialog
        assertEquals(chat.getString(R.string.chat__error__subject_not_visible), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the dialog closes the chat once pending work has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(true, chat.isFinishing)
    }

    @Test
    fun othersMessagesAppearOnThePeriodicRefresh() {
        val subject = subject("Bakery", world.signIn("+15550219", "Ann"))
        val chat = open(subject).get()
        waitFor("the empty chat loaded") { world.requests("GET /api/v1/messages/ 200") == 1 }
        world.user("+15550220", "Bob")
        world.message(subject.id, "Anyone there?")

        // Advances the main looper by five seconds, which must be enough for the periodic refresh
        // to pick up the new message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        waitFor("the refreshed message") { chat.items().map { it.text } == listOf("Anyone there?") }
    }

    @Test
    fun anAnonymousAttachSignsInFirstAndThenOpensTheAttachOptions() {
        val subject = subject("Bakery", world.user("+15550221", "Bob"))
        val chat = open(subject).get()
        chat.findViewById<ImageButton>(R.id.chat__button__attach).performClick()

        waitFor("sign-in asked") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(chat).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, signIn.intent.component!!.className)
        // Attach asks for sign-in with code 210 and, once signed in, opens the attach options.
        assertEquals(210, signIn.requestCode)

        world.signIn("+15550222", "Ann")
        shadowOf(chat).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        waitFor("attach options opened") { shadowOf(chat).peekNextStartedActivityForResult() != null }
        assertEquals(AttachOptionActivity::class.java.name, shadowOf(chat).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aPushForAnotherSubjectStaysOutOfTheOpenChat() {
        val ann = world.signIn("+15550223", "Ann")
        val shown = subject("Bakery", ann)
        val other = subject("Butcher", ann)
        val chat = open(shown).get()
        waitFor("the empty chat loaded") { world.requests("GET /api/v1/messages/ 200") == 1 }
        val sent = world.message(other.id, "Sausages")

        world.push("type" to "message_new", "subject" to other.id, "message" to sent.pk)
        // settle() runs pending work, so a wrongly routed message would have arrived before the
        // check.
        settle()

        assertEquals(emptyList<MessageViewItem>(), chat.items().toList())
    }

    @Test
    fun tappingAMessagePictureOpensTheViewer() {
        val subject = subject("Bakery", world.user("+15550224", "Bob"))
        // A three-byte JPEG form part named "picture", sent with the caption through the API
        // client.
        val photo = MultipartBody.Part.createFormData("picture", "p.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val sent = world.client.createService(app.api.MessageService::class.java)
            .sendMessage(LAT, LNG, text(subject.id), text("Look"), photo).toBlocking().first()
        world.signIn("+15550225", "Ann")
        val chat = open(subject).get()
        waitFor("the message") { chat.items().size == 1 }

        // Clicks the picture view inside the message row, not the row itself.
        chat.row(0).findViewById<View>(R.id.message_with_picture__other__picture).performClick()

        val viewer = shadowOf(chat).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, viewer.component!!.className)
        // The viewer is opened with sent.picture.l as its data Uri.
        assertEquals(sent.picture!!.l, viewer.data.toString())
    }
}
