/*
 * Shows a profile form with first-name, last-name, email and phone fields and an avatar image, and
 * swaps in a loading view while work runs. ProfilePresenter, set in onCreate, drives the screen
 * through the ProfileView methods: it fills fields, sets per-field validation errors, shows the
 * avatar and progress, and reports errors as snackbars. Input reaches the presenter through four
 * observable properties, the avatar click listener, the save menu action and the avatar editor's
 * result. The layout must be set before any view field is read, and avatarLoader must exist before
 * showPhoto runs.
 */
package com.lordeza.android.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.di.phone.EmailFormatError
import app.di.phone.EmptyValueError
import app.di.phone.PhoneFormatError
import app.di.phone.TooLongError
import app.error.ConnectionError
import app.error.RequestError
import app.image.ImageLoader
import app.image.Navigator
import app.image.bindView as find
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.code_confirm.CodeConfirmActivity
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.common.ReasonedError
import com.lordeza.android.ui.signup.avatar.UserAvatarEditActivity
import rx.Observable

class ProfileActivity : BasePresenterActivity<ProfilePresenter>(), ProfileView {

    companion object {

        /**
         * onActivityResult matches this code to pick out the avatar editor's result.
         */
        private var avatarRequestCode = 100

        /**
         * Lets AvatarClickListener reach the presenter of a given activity.
         */
        fun getPresenter(activity: ProfileActivity) = activity.getPresenter()
    }

    /**
     * Each view is found by id in activity_profile, so none may be read before setContentView runs
     * in onCreate.
     */
    private val mCoordinatorLayout: CoordinatorLayout by find(R.id.profile__coordinator_layout)
    private val mLoadingView: View by find(R.id.loading_view)
    private val mContentView: View by find(R.id.profile__content_view)
    private val mUserAvatarImage: ImageView by find(R.id.profile__button__user_avatar)
    private val mFirstNameInputLayout: TextInputLayout by find(R.id.profile__input__first_name_layout)
    private val mFirstNameInput: TextInputEditText by find(R.id.profile__input__first_name)
    private val mLastNameInputLayout: TextInputLayout by find(R.id.profile__input__last_name_layout)
    private val mLastNameInput: TextInputEditText by find(R.id.profile__input__last_name)
    private val mEmailInputLayout: TextInputLayout by find(R.id.profile__input__email_layout)
    private val mEmailInput: TextInputEditText by find(R.id.profile__input__email)
    private val mPhoneNumberInputLayout: TextInputLayout by find(R.id.profile__input__phone_layout)
    private val mPhoneNumberInput: TextInputEditText by find(R.id.profile__input__phone)

    /**
     * Writes the given text into the first-name field.
     */
    override fun showTitle(title: String) {
        mFirstNameInput.setText(title)
    }

    /**
     * Writes the given text into the phone field.
     */
    override fun showSubtitle(subtitle: String) {
        mPhoneNumberInput.setText(subtitle)
    }

    /**
     * The getter calls observeTextInput again on every read, here on the first-name field.
     */
    override val nameChanges: Observable<ProcessDialogArgs> get() = observeTextInput(mFirstNameInput)

    /**
     * Built from the last-name field, again on each read.
     */
    override val photoClicks: Observable<ProcessDialogArgs> get() = observeTextInput(mLastNameInput)

    /**
     * Writes the given text into the last-name field.
     */
    override fun showMessage(lastName: String) {
        mLastNameInput.setText(lastName)
    }

    /**
     * Writes the given text into the email field.
     */
    override fun showWarning(email: String) {
        mEmailInput.setText(email)
    }

    /**
     * Like the two above, backClicks and saveClicks come from observeTextInput, on the phone and
     * email fields.
     */
    override val backClicks: Observable<ProcessDialogArgs> get() = observeTextInput(mPhoneNumberInput)

    override val saveClicks: Observable<ProcessDialogArgs> get() = observeTextInput(mEmailInput)

    /**
     * Sets the email field's error. Empty and badly formatted values both map to the invalid-email
     * text, and any other reason or a null error passes a null resource id to showInputError.
     */
    override fun showEntry(c: ReasonedError?) {

        var resId: Int? = null

        if (c?.reason is EmptyValueError) {
            resId = R.string.common__error__invalid_email

        } else if (c?.reason is EmailFormatError) {
            resId = R.string.common__error__invalid_email
        }

        showInputError(mEmailInputLayout, resId)
    }

    /**
     * Sets the first-name field's error; an unmatched or null error passes a null resource id.
     */
    override fun hideEntry(c: ReasonedError?) {

        var resId: Int? = null

        // Matched on the validation error's kind, as on the sign-up form.
        if (c?.reason is EmptyValueError) {
            resId = R.string.common__error__invalid_first_name

        } else if (c?.reason is TooLongError) {
            resId = R.string.common__error__first_name_too_long
        }

        showInputError(mFirstNameInputLayout, resId)
    }

    override fun selectEntry(c: ReasonedError?) {

        var resId: Int? = null

        // The same kinds as the first-name check, mapped to the last-name resources.
        if (c?.reason is EmptyValueError) {
            resId = R.string.common__error__invalid_last_name

        } else if (c?.reason is TooLongError) {
            resId = R.string.common__error__last_name_too_long
        }

        showInputError(mLastNameInputLayout, resId)
    }

    /**
     * Sets the phone field's error: an empty value and a wrong format get different messages, and
     * other reasons give null.
     */
    override fun deleteEntry(c: ReasonedError?) {

        var resId: Int? = null

        if (c?.reason is EmptyValueError) {
            resId = R.string.profile_error_invalid_phone

        } else if (c?.reason is PhoneFormatError) {
            resId = R.string.sign_in_error_phone_international
        }

        showInputError(mPhoneNumberInputLayout, resId)
    }

    /**
     * Loads a photo into the avatar when one is given, otherwise draws a placeholder icon.
     */
    override fun showPhoto(photo: Uri?) {

        if (photo != null) {
            mUserAvatarImage.clearColorFilter()

            // imageTintList exists only from API 21, so older devices rely on clearColorFilter
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUserAvatarImage.imageTintList = null
            }

            // avatarLoader is set only in onCreate, so this needs onCreate to have run; the photo
            // is resized to the view's layout width and height.
            avatarLoader!!.loadResized(photo, mUserAvatarImage,
                    mUserAvatarImage.layoutParams.width, mUserAvatarImage.layoutParams.height)

        } else {
            // Without a photo, a tomato-tinted person icon on an orange circle is shown.
            val tint = ResourcesCompat.getColor(resources, R.color.tomato, theme)
            mUserAvatarImage.setColorFilter(tint)
            mUserAvatarImage.setImageDrawable(VectorDrawableCompat.create(
                    resources, R.drawable.ic_person_black, theme))
            mUserAvatarImage.setBackgroundResource(R.drawable.bg_circle_orange)
        }
    }

    /**
     * Opens the avatar editor with a shared-element transition that pairs this view with the
     * editor's view named "user_avatar_image".
     */
    override fun showImage(imageUri: Uri?) {
        val profileIntent = Intent(this, UserAvatarEditActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, mUserAvatarImage, "user_avatar_image")

        // Without a URI the editor starts with no image extra.
        if (imageUri != null) {
            profileIntent.putExtra(UserAvatarEditActivity.getUriKey(), imageUri)
        }
        // The result returns to onActivityResult under avatarRequestCode.
        ActivityCompat.startActivityForResult(this, profileIntent, avatarRequestCode, options.toBundle())
    }

    /**
     * Starts code confirmation and passes the phone number under the key "phone".
     */
    override fun showName(phone: String) {
        val codeConfirmIntent = Intent(this, CodeConfirmActivity::class.java)
        codeConfirmIntent.putExtra("phone", phone)
        startActivity(codeConfirmIntent)
    }

    /**
     * Hides the form and shows the loading view; hideProgress reverses this.
     */
    override fun showProgress() {
        mContentView.visibility = View.GONE
        mLoadingView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        mLoadingView.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
    }

    override fun close() {
        finish()
    }

    /**
     * Maps an error to a connection-error screen, request-specific snackbars, or a generic
     * save-failure snackbar.
     */
    override fun showError(error: Throwable) {

        if (error is ConnectionError) {
            Navigator.showConnectionError(this)

        } else if (error is RequestError) {

            // These three checks are independent. A RequestError that matches none shows nothing,
            // and one that matches several shows a snackbar for each.
            if (error.isOtpRequestLimited()) {
                Snackbar.make(mCoordinatorLayout, R.string.sign_in_error_phone_requests, Snackbar.LENGTH_LONG).show()
            }

            if (error.isEmailAlreadyRegistered()) {
                Snackbar.make(mCoordinatorLayout, R.string.sign_up__error__user_already_registered, Snackbar.LENGTH_LONG).show()
            }

            if (error.isAlreadyRegistered()) {
                Snackbar.make(mCoordinatorLayout, R.string.user_profile_view_error_phone_exists, Snackbar.LENGTH_LONG).show()
            }

        } else {
            // Any other error is reported as a failed save.
            Snackbar.make(mCoordinatorLayout,
                    R.string.user_profile_view__error__fail_to_save_user, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the next lines, which read mUserAvatarImage.
        setContentView(R.layout.activity_profile)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mUserAvatarImage.setOnClickListener(AvatarClickListener(this))
        // Created before setPresenter, so any showPhoto call from then on finds a loader.
        avatarLoader = ImageLoader()
        setPresenter(ProfilePresenter(applicationContext as AppComponent, this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.profile_actions, menu)
        // Both !! assume that the inflated menu holds the save action; otherwise this throws.
        val apply = menu!!.findItem(R.id.profile__action__save)!!
        val applyIcon = apply.icon
        val applyIconTint = ResourcesCompat.getColor(resources, R.color.tomato, theme)
        // Tints the save icon with the same tomato colour as the empty avatar.
        DrawableCompat.setTint(applyIcon, applyIconTint)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returning true marks the item handled: home finishes the activity, and save asks the
     * presenter to submit.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {

        android.R.id.home -> {
            finish()
            true
        }

        R.id.profile__action__save -> {
            getPresenter().submit()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful avatar edit is forwarded. data?.data passes null when the editor
        // returned no intent.
        if (requestCode == avatarRequestCode && resultCode == Activity.RESULT_OK) {
            getPresenter().setAvatarUri(data?.data)
        }
        // Runs for every request code, including the avatar one.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Null until onCreate, and read with !! in showPhoto.
     */
    private var avatarLoader: ImageLoader? = null
}
