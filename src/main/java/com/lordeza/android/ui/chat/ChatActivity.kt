/*
 * Shows the chat for one subject. The activity builds a reversed message list, wires its buttons
 * and creates a ChatPresenter from the launch intent. The presenter then drives the screen through
 * the ChatView callbacks for messages, sending state, titles and errors. User gestures go the
 * other way, from the adapter's click listeners and the input's text changes into presenter calls.
 * Steps that need confirmation or sign-in start another activity with a request code from
 * resultCodeFor, and onActivityResult resumes the matching presenter call. MessagesAdapter keeps
 * its own newest-first message list plus an optional trailing loading row, and gives date section
 * headers to StickyHeaderDecoration.
 */
package com.lordeza.android.ui.chat

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ErrorDialogFragment
import com.lordeza.android.ui.common.FragmentStateListener
import com.lordeza.android.ui.common.ImageViewerActivity
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.signin.SignInActivity
import com.lordeza.android.ui.user.UserProfileViewActivity
import app.error.ConnectionError
import app.error.RequestError
import app.di.session2.MessageError
import app.di.session2.MessageFailure
import app.image.ImageLoader
import app.image.Navigator
import app.image.TextHelper
import app.image.ViewTintHelper
import app.image.bindView
import app.model.Subject
import app.model.User

import java.util.ArrayList

/**
 * Acts as the ChatView for ChatPresenter and as the FragmentStateListener that reacts when the
 * subject-not-visible dialog is added or removed.
 */
class ChatActivity :
    BasePresenterActivity<ChatPresenter>(),
    ChatView,
    FragmentStateListener
{
    companion object {
        // Magic numbers
        private val REQUEST_CODE_PLACEHOLDER = 999
        /**
         * Request code for the error dialog and its matching process dialog, set to 900. As a
         * companion var it is one value shared by every ChatActivity instance, not one per screen.
         */
        private var dialogRequestCode = 900
    }

    // These views are looked up by id in activity_chat, so they can only be used after
    // setContentView in onCreate.
    private val mEmptyView: TextView by bindView(R.id.chat__messages_empty_view)
    private val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.chat__coordinator_layout)
    private val mMessageSendingProcess: ProgressBar by bindView(R.id.chat__progress_bar__sending)
    private val mAttachButton: ImageButton by bindView(R.id.chat__button__attach)
    private val mSendMessageButton: ImageButton by bindView(R.id.chat__button__send)
    private val mMessagesList: RecyclerView by bindView(R.id.chat__messages_list)
    private val mMessageInput: EditText by bindView(R.id.chat__input__message)
    private val mSubjectDescription: TextView by bindView(R.id.tvChatSubjectDesc)

    // Assigned in onCreate before any presenter callback can reach the view. Touching it earlier
    // throws UninitializedPropertyAccessException.
    private lateinit var mMessagesAdapter: MessagesAdapter

    /////////////////////////////////////////////////////////
    ////// VIEW
    ////////////////////////////////////////////////////////
    override fun onAttachRequested() {
        openAttachOptions()
    }

    private fun openAttachOptions() {
        // The subject is read from the presenter because a chat opened by subject id may not have
        // one yet. In that case the attach tap does nothing.
        val subject = presenter.subject
        if(subject != null) {
            val intent = Intent(this, AttachOptionActivity::class.java)
            intent.putExtra(AttachOptionActivity.subjectArgKey, subject)
            // Request code 100 is not matched in onActivityResult, so the attach result only
            // reaches super.
            startActivityForResult(intent, 100)
        }
    }

    override fun showLoadingMessages() {
        mMessagesAdapter.showLoading()
    }

    override fun showCopiedToClipboard() {
        Snackbar.make(mCoordinatorLayout, R.string.chat__label__copied_to_clipboard, Snackbar.LENGTH_LONG).show()
    }

    override fun setInputText(text: String?) {
        // Replaces the whole input text. A null text empties the field.
        mMessageInput.setText(text)
    }

    // maxLength caps how many characters the input accepts.
    override fun setMessageMaxLength(maxLength: Int) {
        TextHelper.setMaxLength(mMessageInput, maxLength)
    }

    override fun showStatus(value: String) {
        // Puts the status in the activity title, while showTitle below writes the action bar
        // subtitle instead.
        setTitle(value)
    }

    override fun showSending() {
        // The progress bar takes the send button's place, so a second send cannot be tapped until
        // hideSending swaps them back.
        mSendMessageButton.visibility = View.GONE
        mMessageSendingProcess.visibility = View.VISIBLE
    }

    override fun setTitle2(subjectDescription: String?) {
        // A null or empty description leaves the view as it was. It does not hide an already shown
        // description.
        if(subjectDescription != null && subjectDescription.isNotEmpty()) {
            mSubjectDescription.visibility = View.VISIBLE
            mSubjectDescription.text = subjectDescription
            // Load the animation from the XML file:
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
            // Apply the animation to your object:
            mSubjectDescription.startAnimation(animation)
        }
    }

    private fun updateEmptyView() {
        // Reads the adapter's own list rather than getItemCount, so a visible loading row alone
        // still counts as empty.
        mEmptyView.visibility = if(mMessagesAdapter.messageItems.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showTitle(value: String) {
        supportActionBar?.setSubtitle(value)
    }

    fun hideSubjectDescription() {
        // Hides at once and then plays slide_up on the now gone view. This is the reverse of the
        // slide_down in setTitle2.
        mSubjectDescription.visibility = View.GONE
        val animation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        mSubjectDescription.startAnimation(animation)
    }

    override fun showMessages(messages: List<MessageViewItem>, resetScroll: Boolean) {
        // Replaces the adapter contents and rebinds every row.
        mMessagesAdapter.setMessages(messages)
        if(resetScroll) {
            // With the reversed layout, position 0 is the newest message at the bottom. Resetting
            // the scroll therefore jumps to the latest message.
            mMessagesList.scrollToPosition(0)
        }
        // Puts back the normal empty text, because a connection error in showError swaps in the
        // connection-problem text on the same view.
        mEmptyView.setText(R.string.chat__label__empty_view)
        updateEmptyView()
    }

    override fun showUserProfile(user: User, subjectId: String, messageId: String) {
        val intent = Intent(this, UserProfileViewActivity::class.java)
        intent.putExtra(UserProfileViewActivity.userIdKey, user.id)
        intent.putExtra(UserProfileViewActivity.subjectIdKey, subjectId)
        intent.putExtra(UserProfileViewActivity.messageIdKey, messageId)
        startActivity(intent)
    }

    override fun showMessage(message: MessageViewItem) {
        // Duplicates are found by MessageViewItem equality. A message already in the list is not
        // inserted again, but the empty view is still refreshed.
        if(!mMessagesAdapter.messageItems.contains(message)) {
            // Mutates the adapter's live list directly, so the matching notifyItemInserted(0) is
            // required to keep RecyclerView in step with its data.
            mMessagesAdapter.messageItems.add(0, message)
            mMessagesAdapter.notifyItemInserted(0)
            // Index 0 is the bottom of the reversed list, so a new message is inserted and
            // scrolled into view at the newest end.
            mMessagesList.scrollToPosition(0)
        }
        updateEmptyView()
    }

    override fun hideSending() {
        mMessageSendingProcess.visibility = View.GONE
        mSendMessageButton.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        mMessagesAdapter.hideLoading()
    }

    override fun showMessageSender(value: String) {
        // Copies the given value to the system clipboard as plain text with the label "message
        // text". It shows nothing itself.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("message text", value)
        clipboard.primaryClip = clip
    }

    override fun showError(error: Throwable) {
        // Errors are sorted first by kind: MessageFailure gets the load-failure messages and
        // MessageError gets the send-failure messages. Each kind is then sorted by its cause. A
        // connection cause shows the connection text in the empty view and the connection dialog.
        // A not-visible request error opens the dialog that finally closes the chat. Any other
        // error gets a generic snackbar.
        when(error) {
            is MessageFailure -> {
                val cause = error.cause
                when(cause) {
                    is ConnectionError -> {
                        mEmptyView.setText(R.string.common__error__connection_problem)
                        updateEmptyView()
                        Navigator.showConnectionError(this)
                    }

                    is RequestError -> {
                        if(cause.isNotVisible()) {
                            showSubjectNotVisibleDialog()
                        } else {
                            Snackbar.make(mCoordinatorLayout, R.string.chat__error__fail_to_load_messages, Snackbar.LENGTH_LONG).show()
                        }
                    }

                    else -> Snackbar.make(mCoordinatorLayout, R.string.chat__error__fail_to_load_messages, Snackbar.LENGTH_LONG).show()
                }
            }

            is MessageError -> {
                val cause = error.cause
                when(cause) {
                    is ConnectionError -> {
                        mEmptyView.setText(R.string.common__error__connection_problem)
                        updateEmptyView()
                        Navigator.showConnectionError(this)
                    }

                    is RequestError -> {
                        if(cause.isNotVisible()) {
                            showSubjectNotVisibleDialog()
                        } else if(cause.isBanned() && cause.extractDate() != null && cause.extractEmail() != null) {
                            Navigator.showBannedDialog(this, cause.extractDate()!!, cause.extractEmail()!!)
                        } else {
                            Snackbar.make(mCoordinatorLayout, R.string.chat__error__fail_to_send_message, Snackbar.LENGTH_LONG).show()
                        }
                    }

                    else -> Snackbar.make(mCoordinatorLayout, R.string.chat__error__fail_to_send_message, Snackbar.LENGTH_LONG).show()
                }
            }

            else -> Snackbar.make(mCoordinatorLayout, R.string.chat__error__unknown, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun showSubjectNotVisibleDialog() {
        // Uses dialogRequestCode so that onFragmentAdded and onFragmentRemoved can recognise this
        // dialog among the fragment events.
        ErrorDialogFragment.show(supportFragmentManager, dialogRequestCode, R.string.chat__error__subject_not_visible, R.string.common__label__ok)
    }

    override fun showRequiredAction(action: ChatView.ChatAction) {
        // Both this and showFailedAction use the same code for an action, so onActivityResult
        // resumes the action whichever screen returned RESULT_OK.
        startActivityForResult(Intent(this, ConfirmationNeedsActivity::class.java), resultCodeFor(action))
    }

    override fun showFailedAction(action: ChatView.ChatAction) {
        startActivityForResult(Intent(this, SignInActivity::class.java), resultCodeFor(action))
    }

    private fun resultCodeFor(action: ChatView.ChatAction): Int {
        // The when is exhaustive over ChatAction, so adding an action will not compile until it
        // gets a code here and a branch in onActivityResult.
        return when(action) {
            ChatView.ChatAction.SEND_MESSAGE -> 200
            ChatView.ChatAction.SEND_MESSAGE_WITH_IMAGE -> 210
            ChatView.ChatAction.OPEN_USER_PROFILE -> 220
        }
    }

    override fun getActions(): rx.Observable<ProcessDialogArgs> {
        // Each text change of the message input is mapped by MessageTextMapper into a
        // ProcessDialogArgs and emitted on an RxJava Observable. Nothing is emitted until the
        // caller subscribes.
        return com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(mMessageInput).map(MessageTextMapper)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // 200, 210 and 220 resume their action, and only on RESULT_OK. Every result, including 100,
        // still goes on to super.
        if(requestCode == 200 && resultCode == Activity.RESULT_OK) {
             // Code 200 is SEND_MESSAGE, so after confirmation or sign-in the typed message is
             // sent again.
             presenter.sendTypedMessage()
        } else if (requestCode == 210 && resultCode == Activity.RESULT_OK) {
             // Code 210 is SEND_MESSAGE_WITH_IMAGE, but it resumes by subscribing to messages
             // again rather than by sending.
             presenter.subscribeToMessages()
        } else if (requestCode == 220 && resultCode == Activity.RESULT_OK) {
             // Code 220 is OPEN_USER_PROFILE.
             presenter.resumeUserProfile()
        }
         super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Initialize list
        mMessagesAdapter = MessagesAdapter(this)
        // The listeners are set before the adapter is attached. Each view holder captures the
        // listener values current when it is created, so a listener set later would not reach
        // holders that already exist.
        mMessagesAdapter.setOnMessageClickListener { presenter.copyMessage(it) }
        mMessagesAdapter.setOnUserClickListener { presenter.openUserProfile(it) }
        // The picture click opens the image viewer with the message's pictureUrl as the intent
        // data. The ImageView argument is ignored.
        mMessagesAdapter.setOnPictureClickListener { message, _ -> startActivity(Intent(this, ImageViewerActivity::class.java).setData(message.pictureUrl)) }
        // The third argument, reverseLayout set to true, lays position 0 at the bottom. The
        // newest-first list then reads top to bottom from oldest to newest, and the loading row at
        // the end of the list appears at the top.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        mMessagesList.layoutManager = layoutManager
        mMessagesList.adapter = mMessagesAdapter
        // Draws a sticky date header for each run of messages with the same sectionId from
        // getHeaderId.
        val headersDecor = ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(mMessagesAdapter, false, true)
        mMessagesList.addItemDecoration(headersDecor)
        mMessagesList.addOnScrollListener(MessageScrollListener(this, layoutManager))

        mAttachButton.setOnClickListener(AttachClickListener(this))
        mSendMessageButton.setOnClickListener(SendClickListener(this))

        val intent = intent
        // A chat opened with the "village_open_chat" action carries only a subject id string, so
        // the presenter is built from the id. Otherwise the full Subject is expected under
        // "arg.subject", and a missing extra makes the non-null cast throw.
        if(intent.action == "village_open_chat") {
            val subjectId = intent.getStringExtra("subject")
            setPresenter(ChatPresenter((applicationContext as AppComponent), this, subjectId))
        } else {
            val subject = intent.getSerializableExtra("arg.subject") as Subject
            setPresenter(ChatPresenter((applicationContext as AppComponent), this, subject))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_subj_info, menu)
        // Both the menu and the info item are assumed to exist, so the !! throws if menu_subj_info
        // lacks subj_action_info.
        val menuItem = menu!!.findItem(R.id.subj_action_info)!!
        androidx.core.graphics.drawable.DrawableCompat.setTint(menuItem.icon, androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.tomato, theme))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A safe cast is used here, so an intent without a Subject keeps the current presenter and
        // chat unchanged.
        val subj = intent?.getSerializableExtra("arg.subject") as? Subject
        if(subj != null) {
            // A new subject replaces the presenter, and onStart is called by hand because the
            // activity's own start callbacks may already have run.
            setPresenter(ChatPresenter((this.applicationContext as AppComponent), this, subj))
            presenter.onStart()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.subj_action_info -> {
                // Toggles the description. If it is shown it is hidden. If it is not shown, the
                // presenter is asked to refresh, and the description appears only when setTitle2
                // later gets non-empty text.
                if(mSubjectDescription.visibility == View.VISIBLE) {
                    hideSubjectDescription()
                } else {
                    presenter.updateTitle()
                }
                return true
            }
            android.R.id.home -> {
                // Up navigation just finishes this activity instead of building a parent back
                // stack.
                this.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFragmentRemoved(requestCode: Int, fragment: DialogFragment?) {
        // Removing the subject-not-visible dialog also closes the chat, because the subject cannot
        // be shown.
        if(requestCode == dialogRequestCode) {
            CommonProcessDialogFragment.dismiss(supportFragmentManager, dialogRequestCode)
            finish()
        }
    }

    override fun onFragmentAdded(requestCode: Int, fragment: DialogFragment?) {
        if(requestCode == dialogRequestCode) {
            // When that error dialog appears, any process dialog using the same request code is
            // dismissed so the two do not stack.
            CommonProcessDialogFragment.dismiss(supportFragmentManager, dialogRequestCode)
        }
    }

    /////////////////////////////////////////////////////////
    ////// MESSAGES ADAPTER
    ////////////////////////////////////////////////////////
    class MessagesAdapter(context: Context):
            RecyclerView.Adapter<RecyclerView.ViewHolder>(),
            ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter<MessagesAdapter.DateHeaderViewHolder> {

        /**
         * Called when a user avatar is clicked
         */
        private var userClickListener: ((message: MessageViewItem) -> Unit)? = null

        /**
         * Passed to every message view holder
         */
        private var messageClickListener: ((message: MessageViewItem) -> Unit)? = null

        /**
         * Called when a message picture is clicked
         */
        private var pictureClickListener: ((message: MessageViewItem, image: ImageView) -> Unit)? = null

        fun setOnUserClickListener(listener: ((MessageViewItem) -> Unit)?) {
            userClickListener = listener
        }

        fun setOnMessageClickListener(listener: ((MessageViewItem) -> Unit)?) {
            messageClickListener = listener
        }

        fun setOnPictureClickListener(action: ((MessageViewItem, ImageView) -> Unit)?) {
            pictureClickListener = action
        }

        // Message and view types
        private val messages = ArrayList<MessageViewItem>()
        // View type of the trailing loading item
        private val loadingViewType = 100


        // Auxiliary objects
        private val imageLoader = ImageLoader()
        /**
         * The inflater, picture size and corner radius are read once from the context given to the
         * constructor and reused for every row.
         */
        private val mLayoutInflater = LayoutInflater.from(context)
        private val pictureWidth = context.resources.getDimensionPixelSize(R.dimen.width__message_picture)
        private val pictureRadius = context.resources.getDimensionPixelSize(R.dimen.radius__message_item_picture)
        /**
         * The emoji config uses the font bundled with the app, so emoji support does not depend on
         * a downloaded font.
         */
        private val config: androidx.emoji.text.EmojiCompat.Config = androidx.emoji.bundled.BundledEmojiCompatConfig(context)

        init {
            // Configures the process-wide EmojiCompat instance. Each new adapter calls init again
            // with its own config.
            androidx.emoji.text.EmojiCompat.init(config)
        }

        /**
         * Exposes the backing list itself, not a copy. Whoever changes it must call the matching
         * notify method.
         */
        val messageItems: MutableList<MessageViewItem> get() = messages

        /////////////////////////////////////////////////////////
        ////// LOADING
        ////////////////////////////////////////////////////////
        private var loading = false

        fun showLoading() {
            // The flag guard skips a full rebind when the loading state does not change.
            if(!loading) {
                loading = true
                // getItemCount adds one row while loading, so the whole list must be notified when
                // the flag flips.
                notifyDataSetChanged()
            }
        }

        fun hideLoading() {
            if(loading) {
                loading = false
                notifyDataSetChanged()
            }
        }

        /////////////////////////////////////////////////////////
        ////// MESSAGES
        ////////////////////////////////////////////////////////

        fun setMessages(messages: List<MessageViewItem>) {
            // Clears and refills the existing list instead of replacing it, so messageItems keeps
            // pointing at the current contents.
            this.messages.clear()
            this.messages.addAll(messages)
            notifyDataSetChanged()
        }

        /////////////////////////////////////////////////////////
        ////// VIEW HOLDERS
        ////////////////////////////////////////////////////////
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View types come from MessageSender codes plus loadingViewType. Any other value
            // throws.
            return if(viewType == MessageSender.ME.code) {
                val view = mLayoutInflater.inflate(R.layout.item_message_user, parent, false)
                // The user's own text messages get only the message click, because they have no
                // avatar or picture.
                UserTextViewHolder(view, messageClickListener)
            } else if(viewType == MessageSender.ME_WITH_PICTURE.code) {
                val view = mLayoutInflater.inflate(R.layout.item_message_with_picture_user, parent, false)
                UserPictureViewHolder(view, messageClickListener, pictureClickListener)
            } else if(viewType == MessageSender.OTHER.code) {
                val view = mLayoutInflater.inflate(R.layout.item_message_other, parent, false)
                OtherTextViewHolder(view, messageClickListener, userClickListener)
            } else if(viewType == MessageSender.OTHER_WITH_PICTURE.code) {
                val view = mLayoutInflater.inflate(R.layout.item_message_with_picture_other, parent, false)
                // Other users' picture messages take all three listeners: message, avatar and
                // picture.
                OtherPictureViewHolder(view, messageClickListener, userClickListener, pictureClickListener)
            } else if(viewType == loadingViewType) {
                val view = mLayoutInflater.inflate(R.layout.item_message_loading, parent, false)
                LoadingViewHolder(view)
            } else {
                throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

        override fun onBindViewHolder(view: RecyclerView.ViewHolder, position: Int) {
            // The position after the last message belongs to the loading row. It is mapped to the
            // last message, so the lookup does not go past the end. For example, with 3 messages
            // and loading on, position 3 reads index 2.
            val messageIndex = if(position == messages.size) position - 1 else position
            // With no messages, index -1 yields null and nothing is bound.
            val message = messages.getOrNull(messageIndex) ?: return
             // Only message holders are bound. The loading row's holder matches no branch, so the
             // message looked up for position messages.size is never shown.
             when(view) {
                 is MessageViewHolder -> {
                     // The holder keeps the bound message so its click listeners can pass the
                     // current row's item.
                     view.message = message
                     // Set user name
                     view.userLabel?.text = message.user
                     if(view.userAvatarImage != null && message.userAvatar != null) {
                         // The avatar is resized to the layout size of the avatar view. Holders
                         // without an avatar, and messages without an avatar URL, skip this step.
                         imageLoader.loadResized(message.userAvatar, view.userAvatarImage, view.userAvatarImage!!.layoutParams.width, view.userAvatarImage!!.layoutParams.height)
                     }
                     if(message.text.isNotEmpty()) {
                         view.textLabel.visibility = View.VISIBLE
                         // The text is not set here directly. This only registers a
                         // TimeAgoTextUpdater for this holder and message as an EmojiCompat init
                         // callback.
                         androidx.emoji.text.EmojiCompat.get().registerInitCallback(TimeAgoTextUpdater(view, message))
                     } else {
                         // Hide view if message has not text
                         view.textLabel.visibility = View.GONE
                     }
                     // The date is set on every bind, because recycled holders still hold the
                     // previous row's values.
                     view.dateLabel.text = message.date
                     if(message.pictureUrl != null && view.pictureView != null) {
                         // Pictures are fitted inside a square that is pictureWidth pixels on each
                         // side, with corners rounded by pictureRadius.
                         imageLoader.loadScaled(message.pictureUrl, view.pictureView!!, pictureWidth, pictureWidth, ImageLoader.ScaleType.CenterInside, pictureRadius)
                     }
                 }
             }
        }

        override fun getItemCount(): Int {
            // For example, 5 messages while loading give 6 rows, and the extra row is at index 5.
            return messages.size + (if(loading) 1 else 0)
        }

        override fun getItemViewType(position: Int): Int {
            // Only the row at messages.size while loading is the loading row; every other position
            // takes the owner code of its message. loadingViewType must differ from every
            // MessageSender.code, or that row would get a message holder.
            return if(position != messages.size || !loading) {
                // Any position other than messages.size, or any position while not loading, takes
                // its sender code. This relies on the position being inside the list.
                messages[position].from.code
            } else {
                loadingViewType
            }
        }

        /////////////////////////////////////////////////////////
        ////// HEADERS
        ////////////////////////////////////////////////////////

        override fun getHeaderId(position: Int): Long {
            // Like onBindViewHolder, the loading row borrows the last message, so it sits under
            // that message's date header.
            val messageIndex = if(position == messages.size) position - 1 else position
            val message = messages.getOrNull(messageIndex)
            // Rows with no message, such as the loading row in an empty list, return NO_HEADER_ID
            // so that no header is drawn.
            return message?.sectionId ?: ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration.NO_HEADER_ID
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup?): DateHeaderViewHolder {
            // Inflated with the parent but not attached; the decoration places the header itself.
            val view = mLayoutInflater.inflate(R.layout.item_message_date_header, parent, false)
            return DateHeaderViewHolder(view)
        }

        override fun onBindHeaderViewHolder(holder: DateHeaderViewHolder?, position: Int) {
            // Uses the same index mapping as getHeaderId, so each header shows the sectionText of
            // the message that gave its id.
            val message = messages.getOrNull(if(position == messages.size) position - 1 else position) ?: return
            holder?.dateLabel?.text = message.sectionText
        }

        /**
         * Abstract view holder for binding message
         * [UserTextViewHolder], [UserPictureViewHolder], [OtherPictureViewHolder], [OtherTextViewHolder]
         * views for binding common view properties
         */
        abstract class MessageViewHolder(view: View, messageClickListener: ((MessageViewItem) -> Unit)?): RecyclerView.ViewHolder(view) {
            /**
             * Null until the first bind. Click listeners that read it before then get no message.
             */
            var message: MessageViewItem? = null
            /**
             * Each subclass maps these members onto its own layout ids. Members its layout lacks
             * are null, so the shared binder in onBindViewHolder skips them.
             */
            abstract val dateLabel: TextView
            abstract val pictureView: ImageView?
            abstract val textLabel: TextView
            abstract val userAvatarImage: ImageView?
            abstract val userLabel: TextView?

            init {
                // The whole row is clickable, and it gives the holder itself to the listener so
                // the message is read at click time, not at creation.
                view.setOnClickListener(MessageActionClickListener(this, messageClickListener))
            }
        }

        /**
         * Holder for the user's own text messages. It has no name, avatar or picture, so those
         * members are null.
         */
        class UserTextViewHolder(view: View, messageClickListener: ((MessageViewItem) -> Unit)?): MessageViewHolder(view, messageClickListener) {

            /**
             * The background behind the text gets the tint for the user's own messages, so these
             * rows look different from other users' rows.
             */
            val userBackgroundLabel: View by bindView(R.id.message__user__text_background)
            override val textLabel: TextView by bindView(R.id.message__user__text)
            override val dateLabel: TextView by bindView(R.id.message__user__date)
            override val userLabel: TextView? = null
            override val userAvatarImage: ImageView? = null
            override val pictureView: ImageView? = null

            init {
                // The tint is applied once at creation; binding later does not change it.
                ViewTintHelper.applyTint(userBackgroundLabel, R.color.bg_chat_message_user)
            }
        }

        /**
         * Holder for the user's own messages with a picture.
         */
        class UserPictureViewHolder(view: View, messageClickListener: ((MessageViewItem) -> Unit)?, pictureClickListener: ((MessageViewItem, ImageView) -> Unit)?): MessageViewHolder(view, messageClickListener) {

            val userBackgroundLabel: View by bindView(R.id.message_with_picture__user__text_background)
            override val textLabel: TextView by bindView(R.id.message_with_picture__user__text)
            /**
             * The picture view must exist in this layout, because the init block dereferences it
             * with !!.
             */
            override val pictureView: ImageView? by bindView(R.id.message_with_picture__user__picture)
            override val dateLabel: TextView by bindView(R.id.message_with_picture__user__date)
            override val userLabel: TextView? = null
            override val userAvatarImage: ImageView? = null

            init {
                ViewTintHelper.applyTint(userBackgroundLabel, R.color.bg_chat_message_user)
                // The picture click is wrapped with the holder, so the picture listener receives
                // the currently bound message and the view.
                pictureView!!.setOnClickListener(
                        ImageActionClickListener(
                                this,
                                pictureClickListener
                        )
                )
            }
        }

        /**
         * Holder for other users' text messages. It shows the sender name and avatar, and the
         * avatar is clickable.
         */
        class OtherTextViewHolder(view: View, messageClickListener: ((MessageViewItem) -> Unit)?, userClickListener: ((MessageViewItem) -> Unit)?): MessageViewHolder(view, messageClickListener) {

            val userBackgroundLabel: View by bindView(R.id.message__other__text_background)
            /**
             * Name and avatar are declared nullable to match the base class, and they are filled
             * from this layout.
             */
            override val userLabel: TextView? by bindView(R.id.message__other__name)
            override val userAvatarImage: ImageView? by bindView(R.id.message__other__avatar)
            override val textLabel: TextView by bindView(R.id.message__other__text)
            override val dateLabel: TextView by bindView(R.id.message__other__date)
            /**
             * Text-only rows have no picture, so the picture step in onBindViewHolder is skipped.
             */
            override val pictureView: ImageView? = null

            init {
                // Uses the tint for other users' messages.
                ViewTintHelper.applyTint(userBackgroundLabel, R.color.bg_chat_message_other)
                // The avatar click goes through CurrentMessageClickListener with this holder and
                // the user-click callback.
                userAvatarImage?.setOnClickListener(
                        CurrentMessageClickListener(
                                this,
                                userClickListener
                        )
                )
            }
        }

        /**
         * Holder for other users' messages with a picture. The avatar and the picture each have
         * their own click handling.
         */
        class OtherPictureViewHolder(view: View, messageClickListener: ((MessageViewItem) -> Unit)?, userClickListener: ((MessageViewItem) -> Unit)?, pictureClickListener: ((MessageViewItem, ImageView) -> Unit)?): MessageViewHolder(view, messageClickListener) {

            /**
             * Background, name, avatar, text, picture and date views are all looked up from the
             * other-user picture layout.
             */
            val userBackgroundLabel: View by bindView(R.id.message_with_picture__other__text_background)
            override val userLabel: TextView? by bindView(R.id.message_with_picture__other__name)
            override val userAvatarImage: ImageView? by bindView(R.id.message_with_picture__other__avatar)
            override val textLabel: TextView by bindView(R.id.message_with_picture__other__text)
            override val pictureView: ImageView? by bindView(R.id.message_with_picture__other__picture)
            override val dateLabel: TextView by bindView(R.id.message_with_picture__other__date)

            init {
                ViewTintHelper.applyTint(userBackgroundLabel, R.color.bg_chat_message_other)
                // Here the avatar click is wired with MessageActionClickListener around the
                // user-click callback, the same listener class the base holder uses for whole-row
                // clicks.
                userAvatarImage?.setOnClickListener(
                        MessageActionClickListener(
                                this,
                                userClickListener
                        )
                )
                // The picture click goes through MessageImageClickListener with the picture
                // callback. The picture view must exist in the layout because of the !!.
                pictureView!!.setOnClickListener(
                        MessageImageClickListener(
                                this,
                                pictureClickListener
                        )
                )
            }
        }

        /**
         * Header holder created by the sticky-header decoration. Its date text comes from
         * onBindHeaderViewHolder.
         */
        class DateHeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {
            val dateLabel: TextView by bindView(R.id.message__date__date)
        }

        /**
         * Holds the inflated loading row and binds nothing.
         */
        class LoadingViewHolder(view: View): RecyclerView.ViewHolder(view)
    }
}
