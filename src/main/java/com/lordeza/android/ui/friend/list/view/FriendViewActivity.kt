/*
 * Shows a single friend's details and carries out the FriendView calls for FriendViewPresenter.
 * onCreate binds the two click listeners and reads the friend id from the intent, then builds the
 * presenter. The presenter's consumers drive the view through these overrides. The loading view
 * and the content view are toggled as a pair. showContent shows the loading view, and showLoading
 * shows the content. A connection error swaps both for a connection-problem view. The progress
 * dialog is shown and dismissed under one shared request code.
 */
package com.lordeza.android.ui.friend.list.view

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.error.ConnectionError
import app.image.ImageLoader
import app.image.Navigator
import app.image.TextFormatter
import app.image.bindView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.user.UserAvatarViewActivity

class FriendViewActivity : BasePresenterActivity<FriendViewPresenter>(), FriendView {

    companion object {
        /**
         * Intent extra key under which callers pass the friend id when the action is anything
         * other than "village_open_friend".
         */
        val friendIdExtraKey = "arg.friend_id"
        /**
         * The same code goes to show and to dismiss, so that hideProgress reaches the dialog that
         * showProgress opened.
         */
        private val progressRequestCode = 100

        /**
         * Lets the click listeners in this package reach the presenter held by the base activity.
         */
        fun presenterOf(activity: FriendViewActivity): FriendViewPresenter {
            return activity.presenter
        }
    }

    private val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.friend_view__coordinator_layout)
    private val mLoadingView: View by bindView(R.id.loading_view)
    private val mContentView: View by bindView(R.id.friend_view__content_view)
    private val mConnectionProblemView: View by bindView(R.id.friend_view__connection_problem)
    private val mFriendAvatarImage: ImageView by bindView(R.id.friend_view__button__user_avatar)
    private val mFirstNameInput: TextInputEditText by bindView(R.id.friend_view__input__first_name)
    private val mLastNameInput: TextInputEditText by bindView(R.id.friend_view__input__last_name)

    private val mEmailInput: TextInputEditText by bindView(R.id.friend_view___input__email)
    /**
     * Phone visibility is switched on this layout, while email visibility is switched on the input
     * itself.
     */
    private val mPhoneInputLayout: TextInputLayout by bindView(R.id.user_profile_view___input_layout__phone)
    private val mPhoneInput: TextInputEditText by bindView(R.id.user_profile_view___input__phone)
    private val mStopFriendshipButton: Button by bindView(R.id.friend_view__button__stop_friendship)

    /**
     * Set in onCreate. setAvatar dereferences it with !!, so it must exist before any friend data
     * reaches the view.
     */
    private var imageLoader: ImageLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_view)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // init views
        mFriendAvatarImage.setOnClickListener(AvatarClickListener(this))
        mStopFriendshipButton.setOnClickListener(StopFriendshipClickListener(this))
        // start image loader
        imageLoader = ImageLoader()
        // read screen state
        val friendId = if(intent.action == "village_open_friend"){
            // With the "village_open_friend" action the id is read from the "friend" extra. If
            // that extra is missing, !! throws.
            intent.getStringExtra("friend")!!
        } else {
            // Any other action reads friendIdExtraKey, and a missing extra throws here too.
            intent.getStringExtra(friendIdExtraKey)!!
        }
        // The cast fails with ClassCastException unless the application object implements
        // AppComponent.
        val componentsProvider = applicationContext as AppComponent
        // The presenter is created last, after the listeners and the image loader exist, because
        // it loads the friend through this view.
        setPresenter(FriendViewPresenter(componentsProvider, friendId, this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null phone hides the whole phone field and also clears any text left from an earlier call.
     */
    override fun setPhone(phone: String?) {
        if (phone != null) {
            mPhoneInputLayout.visibility = View.VISIBLE
            mPhoneInput.setText(phone)
        } else {
            mPhoneInputLayout.visibility = View.GONE
            mPhoneInput.setText(null)
        }
    }

    /**
     * Same pattern as setPhone, except that the input view is hidden rather than a layout.
     */
    override fun setEmail(email: String?) {
        if (email != null) {
            mEmailInput.visibility = View.VISIBLE
            mEmailInput.setText(email)
        } else {
            mEmailInput.visibility = View.GONE
            mEmailInput.setText(null)
        }
    }

    override fun setFirstName(firstName: String?) {
        // A null first name is handed to TextFormatter.orDefault with "-" as the default.
        mFirstNameInput.setText(TextFormatter.orDefault(firstName, "-"))
    }

    override fun setLastName(lastName: String?) {
        mLastNameInput.setText(TextFormatter.orDefault(lastName, "-"))
    }

    override fun openAvatarView(uri: Uri?) {
        // The avatar viewer is started with a shared-element transition from the avatar image
        // under the name "user_avatar_image".
        val intent = Intent(this, UserAvatarViewActivity::class.java)
        // prepare transition animation
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                mFriendAvatarImage, "user_avatar_image")
        // copy arguments
        if (uri != null) {
            // With a null uri no extra is added, so the viewer gets no avatar uri at all.
            intent.putExtra(UserAvatarViewActivity.avatarUriKey, uri)
        }
        // start activity
        ContextCompat.startActivity(this, intent, options.toBundle())
    }

    override fun close() {
        finish()
    }

    override fun showProgress() {
        CommonProcessDialogFragment.show(supportFragmentManager, progressRequestCode)
    }

    override fun hideProgress() {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, progressRequestCode)
    }

    /**
     * A non-null uri loads the real image. Null shows a tinted person icon on an orange circle.
     */
    override fun setAvatar(uri: Uri?) {
        if (uri != null) {
            // The placeholder branch sets a color filter, and on API 21 and later a tint may also
            // be set, so both are cleared before a real photo is loaded.
            mFriendAvatarImage.clearColorFilter()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mFriendAvatarImage.imageTintList = null
            }
            // The requested size comes from the image view's layout params width and height.
            imageLoader!!.loadResized(uri, mFriendAvatarImage, mFriendAvatarImage.layoutParams.width,
                    mFriendAvatarImage.layoutParams.height)
        } else {
            mFriendAvatarImage.setColorFilter(ResourcesCompat.getColor(resources, R.color.textIcons, theme))
            mFriendAvatarImage.setImageDrawable(VectorDrawableCompat.create(resources,
                    R.drawable.ic_person_black, theme))
            mFriendAvatarImage.setBackgroundResource(R.drawable.bg_circle_orange)
        }
    }

    override fun showContent() {
        // Hides the content and shows the loading view. The presenter calls this before its load
        // starts.
        mContentView.visibility = View.GONE
        mLoadingView.visibility = View.VISIBLE
    }

    override fun showError(error: Throwable) {
        // A connection error replaces both the loading and the content views with the
        // connection-problem view and also calls Navigator.showConnectionError.
        if (error is ConnectionError) {
            mLoadingView.visibility = View.GONE
            mContentView.visibility = View.GONE
            mConnectionProblemView.visibility = View.VISIBLE
            Navigator.showConnectionError(this)
        } else {
            // Any other error shows only a long snackbar and leaves the visible views unchanged.
            Snackbar.make(mCoordinatorLayout, R.string.friend_view__error__fail_to_load_user,
                    Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showLoading() {
        // Reveals the content. FriendDetailConsumer calls this after filling the fields.
        mLoadingView.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
    }
}
