/*
 * This screen shows another user's profile. It reads a user id and optional subject and message
 * ids from its launch intent, builds a UserProfilePresenter with them and with itself as the view,
 * and from then on mostly reacts to calls from that presenter. Clicks on the avatar, the complaint
 * button and the friendship buttons are forwarded back to the presenter. Each friendship state is
 * drawn by emptying one container and inflating a state-specific layout into it, so every such
 * call replaces what the previous one showed. The loading, content and connection-problem panes
 * are switched by visibility, and a progress dialog is addressed by a fixed fragment id.
 */
package com.lordeza.android.ui.user

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import com.lordeza.android.ui.chat.complaint.ComplaintActivity
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import app.error.ConnectionError
import app.error.RequestError
import app.model.User
import app.image.ImageLoader
import app.image.Navigator
import app.image.TextFormatter
import app.image.bindView

class UserProfileViewActivity : BasePresenterActivity<UserProfilePresenter>(), UserProfileView {

    /**
     * These are the intent extra keys that onCreate reads when building the presenter.
     */
    companion object {
        val userIdKey = "arg.user_id"
        val subjectIdKey = "arg.subject_id"
        val messageIdKey = "arg.message_id"

        /**
         * This id is passed to CommonProcessDialogFragment so that showProgress and hideProgress
         * address the same dialog.
         */
        private val processDialogId = 100
    }

    /**
     * Views are found by id through bindView in the layout that onCreate sets.
     */
    private val mCoordinatorLayout by bindView<CoordinatorLayout>(R.id.user_profile_view__coordinator_layout)
    private val mLoadingView by bindView<View>(R.id.loading_view)
    private val mContentView by bindView<View>(R.id.user_profile_view__content_view)
    /**
     * Only showError makes this pane visible, for a ConnectionError, and no method here hides it
     * again.
     */
    private val mConnectionProblemView by bindView<View>(R.id.user_profile_view__connection_problem)

    private val mUserAvatarImage by bindView<ImageView>(R.id.user_profile_view__button__user_avatar)
    private val mFirstNameInput by bindView<TextInputEditText>(R.id.user_profile_view__input__first_name)
    private val mLastNameInput by bindView<TextInputEditText>(R.id.user_profile_view__input__last_name)
    private val mEmailInputLayout by bindView<TextInputLayout>(R.id.user_profile_view___input_layout__email)
    private val mEmailInput by bindView<TextInputEditText>(R.id.user_profile_view___input__email)

    private val mMakeComplaintButton by bindView<Button>(R.id.user_profile_view__button__make_complaint)

    /**
     * Each of the six friendship show methods empties this container before inflating its own
     * layout into it.
     */
    private val mFriendshipActionsContainer by bindView<FrameLayout>(R.id.user_profile_view__container__friendship_actions)

    /**
     * This is created in onCreate, and setAvatar dereferences it with !!, so calling setAvatar
     * with a URI before onCreate throws.
     */
    private var avatarImageLoader: ImageLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the listeners below touch the bound views.
        setContentView(R.layout.activity_user_profile_view)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Both clicks only forward to the presenter; showing the avatar happens later through
        // openUserAvatar.
        mUserAvatarImage.setOnClickListener { presenter.openAvatar() }

        mMakeComplaintButton.setOnClickListener { presenter.openChat() }

        avatarImageLoader = ImageLoader()

        // A missing user id throws here; absent subject and message ids reach the presenter as null.
        val userId = intent.getStringExtra(userIdKey)!!
        val subjectId = intent.getStringExtra(subjectIdKey)
        val messageId = intent.getStringExtra(messageIdKey)

        // The cast throws ClassCastException if the application context does not implement
        // AppComponent.
        setPresenter(UserProfilePresenter((applicationContext as AppComponent), userId, subjectId, messageId, this))
    }

    override fun setFirstName(firstName: String?) {
        // A dash is given as the fallback text for a missing first name.
        mFirstNameInput.setText(TextFormatter.orDefault(firstName, "-"))
    }

    /**
     * The last name gets the same dash fallback as the first name.
     */
    override fun setLastName(lastName: String?) {
        mLastNameInput.setText(TextFormatter.orDefault(lastName, "-"))
    }

    override fun setEmail(email: String?) {
        // A null email hides the whole field and clears its text, so a later user without an email
        // leaves no stale address behind; an empty string still shows the field.
        if (email != null) {
            mEmailInputLayout.visibility = View.VISIBLE
            mEmailInput.setText(email)
        } else {
            mEmailInputLayout.visibility = View.GONE
            mEmailInput.setText(null)
        }
    }

    override fun setAvatar(uri: Uri?) {
        if (uri != null) {
            // The placeholder's colour filter and tint are removed first; otherwise the loaded
            // photo would be drawn in the icon colour.
            mUserAvatarImage.clearColorFilter()
            // imageTintList exists only from API 21 onward, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {
                mUserAvatarImage.imageTintList = null
            }
            // The image is decoded to the declared layout sizes rather than the measured ones.
            avatarImageLoader!!.loadResized(
                    uri,
                    mUserAvatarImage,
                    mUserAvatarImage.layoutParams.width,
                    mUserAvatarImage.layoutParams.height
            )
        } else {
            // With no URI, a person vector icon tinted with the textIcons colour is drawn over a
            // circle background.
            val iconColor = ResourcesCompat.getColor(resources, R.color.textIcons, theme)
            mUserAvatarImage.setColorFilter(iconColor)
            val placeHolder = VectorDrawableCompat.create(resources, R.drawable.ic_person_black, theme)
            mUserAvatarImage.setImageDrawable(placeHolder)
            mUserAvatarImage.setBackgroundResource(R.drawable.bg_circle_orange)
        }
    }

    override fun openUserAvatar(uri: Uri?) {
        val intent = Intent(this, UserAvatarViewActivity::class.java)
        // The avatar is animated into the next screen as the shared element named
        // user_avatar_image.
        val transition = ActivityOptionsCompat.makeSceneTransitionAnimation(this, mUserAvatarImage, "user_avatar_image")
        // Without a URI the extra is left out, so the avatar screen receives no avatarUriKey at
        // all.
        if (uri != null) {
            intent.putExtra(UserAvatarViewActivity.avatarUriKey, uri)
        }
        // ContextCompat.startActivity passes the transition options bundle along with the intent.
        ContextCompat.startActivity(this, intent, transition.toBundle())
    }

    override fun openComplaint(user: User, subjectId: String?, messageId: String?) {
        val intent = Intent(this, ComplaintActivity::class.java)
        // The whole User object travels as an extra, so it must match one of Intent's putExtra
        // overloads, such as Parcelable or Serializable.
        intent.putExtra(ComplaintActivity.userToComplaintArg, user)
        intent.putExtra(ComplaintActivity.subjectIdArg, subjectId)
        intent.putExtra(ComplaintActivity.messageIdArg, messageId)
        startActivity(intent)
    }

    override fun showBlockedByYou() {
        // Clearing first leaves only the newly inflated layout in the container.
        mFriendshipActionsContainer.removeAllViews()

        val inflater = LayoutInflater.from(this)
        // With attachToRoot set to true, the inflated views join the container, so the
        // findViewById call below can find the new button.
        inflater.inflate(
                R.layout.view_user_profile_view_user_blocked_by_you,
                mFriendshipActionsContainer,
                true
        )

        val startFriendshipButton = mFriendshipActionsContainer
                .findViewById<Button>(R.id.user_profile_view__button__start_friendship)
        // Even in the blocked-by-you state, this button is wired to sendFriendRequest.
        startFriendshipButton.setOnClickListener { presenter.sendFriendRequest() }
    }

    override fun showYouBlockedByUser() {
        // This state only inflates its layout; no buttons are wired here.
        mFriendshipActionsContainer.removeAllViews()

        val inflater = LayoutInflater.from(this)
        inflater.inflate(
                R.layout.view_user_profile_view_you_blocked_by_user,
                mFriendshipActionsContainer,
                true
        )
    }

    override fun showAnswerFriendshipActions() {
        mFriendshipActionsContainer.removeAllViews()

        val inflater = LayoutInflater.from(this)
        inflater.inflate(
                R.layout.view_user_profile_view_answer_friendship_actions,
                mFriendshipActionsContainer,
                true
        )

        // The three buttons of this layout are looked up in the container and each forwards to a
        // presenter call.
        val acceptFriendshipButton = mFriendshipActionsContainer
                .findViewById<Button>(R.id.user_profile_view__button__accept_friendship)
        acceptFriendshipButton.setOnClickListener { presenter.acceptFriendRequest() }

        val rejectFriendshipButton = mFriendshipActionsContainer
                .findViewById<Button>(R.id.user_profile_view__button__reject_friendship)
        rejectFriendshipButton.setOnClickListener { presenter.blockUser() }

        val blockFriendshipButton = mFriendshipActionsContainer
                .findViewById<Button>(R.id.user_profile_view__button__block_friendship)
        blockFriendshipButton.setOnClickListener { presenter.cancelFriendRequest() }
    }

    override fun showStartFriendshipActions() {
        mFriendshipActionsContainer.removeAllViews()

        val inflater = LayoutInflater.from(this)
        inflater.inflate(
                R.layout.view_user_profile_view_start_friendship_actions,
                mFriendshipActionsContainer,
                true
        )

        val startFriendshipButton = mFriendshipActionsContainer
                .findViewById<Button>(R.id.user_profile_view__button__start_friendship)
        startFriendshipButton.setOnClickListener { presenter.sendFriendRequest() }
    }

    override fun showSentFriendshipRequest() {
        // This state only inflates its layout; no click listeners are set.
        mFriendshipActionsContainer.removeAllViews()

        val inflater = LayoutInflater.from(this)
        inflater.inflate(
                R.layout.view_user_profile_view_sent_friendship_request,
                mFriendshipActionsContainer,
                true
        )
    }

    override fun showStopFriendshipActions() {
        mFriendshipActionsContainer.removeAllViews()

        val inflater = LayoutInflater.from(this)
        inflater.inflate(
                R.layout.view_user_profile_view_stop_friendship_actions,
                mFriendshipActionsContainer,
                true
        )

        val stopFriendshipButton = mFriendshipActionsContainer
                .findViewById<Button>(R.id.user_profile_view__button__stop_friendship)
        // The stop button forwards to declineFriendRequest.
        stopFriendshipButton.setOnClickListener { getPresenter().declineFriendRequest() }
    }

    /**
     * showLoading and showContent switch these two panes opposite to each other but leave the
     * connection-problem pane as it is.
     */
    override fun showLoading() {
        mContentView.visibility = View.GONE
        mLoadingView.visibility = View.VISIBLE
    }

    override fun showContent() {
        mLoadingView.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
    }

    /**
     * This is a modal dialog fragment, separate from the loading pane, and is paired with
     * hideProgress through processDialogId.
     */
    override fun showProgress() {
        CommonProcessDialogFragment.show(supportFragmentManager, processDialogId)
    }

    override fun hideProgress() {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, processDialogId)
    }

    override fun showError(error: Throwable) {
        // Errors are checked in order. A connection error replaces every pane with the
        // connection-problem pane and also calls Navigator.showConnectionError. A RequestError
        // whose isAccountNotConfirmed() is true opens the confirmation screen. Anything else,
        // including a RequestError returning false there, shows a long snackbar.
        if (error is ConnectionError) {
            mLoadingView.visibility = View.GONE
            mContentView.visibility = View.GONE
            mConnectionProblemView.visibility = View.VISIBLE
            Navigator.showConnectionError(this)
        } else if (error is RequestError && error.isAccountNotConfirmed()) {
            // This profile activity stays open beneath the confirmation screen.
            startActivity(Intent(this, ConfirmationNeedsActivity::class.java))
        } else {
            Snackbar.make(
                    mCoordinatorLayout,
                    R.string.user_profile_view__error__fail_to_load_user,
                    Snackbar.LENGTH_LONG
            ).show()
        }
    }
}
