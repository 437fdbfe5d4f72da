/*
 * Implements the friend-request view on an Android screen. onCreate inflates the layout and
 * attaches the four click listeners that forward to the presenter. It then reads the request id
 * from the intent and creates the presenter with itself as the view. From then on the presenter
 * decides what is visible: the loading view, the content with names and avatar, a
 * connection-problem view, a progress dialog or an error message. Widgets are resolved through
 * ViewFinder.find property delegates.
 */
package com.lordeza.android.ui.friend.request.view

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.user.UserAvatarViewActivity
import app.error.ConnectionError
import app.error.RequestError
import app.image.ImageLoader
import app.image.Navigator
import app.image.ViewFinder
import app.image.TextFormatter

class FriendRequestViewActivity : BasePresenterActivity<FriendRequestPresenter>(), FriendRequestView {

    companion object {
        /**
         * Intent extra key that holds the request id when the launching intent lacks the
         * open-friend-request action.
         */
        var requestIdArgKey = "arg.request_id"
            private set
        /**
         * Used by both showProgress and hideProgress, so dismiss targets the dialog that show
         * opened.
         */
        private var progressDialogRequestCode = 100
    }

    private val coordinatorLayout: CoordinatorLayout by ViewFinder.find(this, R.id.friend_request_view__coordinator_layout)
    private val loadingView: View by ViewFinder.find(this, R.id.loading_view)
    private val contentView: View by ViewFinder.find(this, R.id.friend_request_view__content_view)
    private val connectionProblemView: View by ViewFinder.find(this, R.id.friend_request_view__connection_problem)
    private val avatarImage: ImageView by ViewFinder.find(this, R.id.friend_request_view__button__user_avatar)
    private val firstNameInput: TextInputEditText by ViewFinder.find(this, R.id.friend_request_view__input__first_name)
    private val lastNameInput: TextInputEditText by ViewFinder.find(this, R.id.friend_request_view__input__last_name)
    private val acceptButton: Button by ViewFinder.find(this, R.id.friend_request_view__button__accept)
    private val rejectButton: Button by ViewFinder.find(this, R.id.friend_request_view__button__reject)
    private val blockButton: Button by ViewFinder.find(this, R.id.friend_request_view__button__block)

    /**
     * Created in onCreate. setAvatar dereferences it with !!, so setAvatar must not run before
     * onCreate.
     */
    private var imageLoader: ImageLoader? = null

    override fun setFirstName(firstName: String?) {
        firstNameInput.setText(TextFormatter.orDefault(firstName, "-"))
    }

    override fun openAvatar(uri: Uri?) {
        val openIntent = Intent(this, UserAvatarViewActivity::class.java)
        // The transition animates from avatarImage under the name user_avatar_image, so the opened
        // screen needs a view with that transition name to animate into.
        val scene = ActivityOptionsCompat.makeSceneTransitionAnimation(this, avatarImage, "user_avatar_image")

        // With a null uri no extra is added, so the avatar screen receives no URI at all.
        uri?.let { openIntent.putExtra(UserAvatarViewActivity.avatarUriKey, it) }
        ContextCompat.startActivity(this, openIntent, scene.toBundle())
    }

    override fun close() {
        finish()
    }

    override fun showProgress() {
        CommonProcessDialogFragment.show(supportFragmentManager, progressDialogRequestCode)
    }

    override fun hideProgress() {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, progressDialogRequestCode)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must come before the listener wiring below, since those lines read widgets from this
        // layout.
        setContentView(R.layout.activity_friend_request_view)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        avatarImage.setOnClickListener(AvatarClickListener(this))
        acceptButton.setOnClickListener(AcceptClickListener(this))
        rejectButton.setOnClickListener(RejectClickListener(this))
        blockButton.setOnClickListener(BlockClickListener(this))
        imageLoader = ImageLoader()
        // The open-friend-request action passes the id in the "request" extra
        val requestId = if (intent.action == "village_open_friend_request") {
            intent.getStringExtra("request")
        } else {
            intent.getStringExtra(requestIdArgKey)
        }
        val component = (applicationContext as AppComponent)

        // The !! throws if the chosen extra is absent, so a launch without the id crashes here.
        setPresenter(FriendRequestPresenter(component, requestId!!, this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is the up arrow enabled in onCreate, and it finishes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setLastName(lastName: String?) {
        lastNameInput.setText(TextFormatter.orDefault(lastName, "-"))
    }

    override fun setAvatar(uri: Uri?) {
        if (uri != null) {
            // Clears the colour filter that the placeholder branch sets, and on API 21+ any tint
            // list, so the photo keeps its own colours.
            avatarImage.clearColorFilter()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                avatarImage.imageTintList = null
            }
            // Loads the image at the width and height taken from the view's layout params.
            imageLoader!!.loadResized(uri, avatarImage, avatarImage.layoutParams.width, avatarImage.layoutParams.height)
        } else {
            // With no avatar, shows a tinted person icon on an orange circle background.
            val color = ResourcesCompat.getColor(resources, R.color.textIcons, theme)
            avatarImage.setColorFilter(color)
            val placeholder = VectorDrawableCompat.create(resources, R.drawable.ic_person_black, theme)
            avatarImage.setImageDrawable(placeholder)
            avatarImage.setBackgroundResource(R.drawable.bg_circle_orange)
        }
    }

    override fun showLoading() {
        // Hides the content so that only the loading view is seen until showContent or showError
        // runs.
        contentView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    override fun showError(error: Throwable) {
        // A connection error replaces the whole screen with the connection-problem view and also
        // calls Navigator.showConnectionError.
        if (error is ConnectionError) {
            loadingView.visibility = View.GONE
            contentView.visibility = View.GONE
            connectionProblemView.visibility = View.VISIBLE
            Navigator.showConnectionError(this)
        } else if (error is RequestError && error.isAccountNotConfirmed()) {
            // An unconfirmed account opens the confirmation screen and leaves the current views
            // unchanged.
            startActivity(Intent(this, ConfirmationNeedsActivity::class.java))
        } else if (error is RequestError && error.isBanned()) {
            // Without both the date and the e-mail the ban screen can't be shown
            error.extractDate()?.let { date ->
                error.extractEmail()?.let { email ->
                    Navigator.showBannedDialog(this, date, email)
                }
            } ?: run {
                snackError(error)
            }
        } else {
            snackError(error)
        }
    }

    private fun snackError(error: Throwable) {
        // Shows the fixed load-failure string as a long snackbar on the coordinator layout.
        Snackbar.make(coordinatorLayout, R.string.friend_request_view__error__fail_to_load_user, Snackbar.LENGTH_LONG).show()
    }

    override fun showContent() {
        loadingView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
    }
}
