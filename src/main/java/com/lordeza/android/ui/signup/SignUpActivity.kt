/*
 * Sign-up screen that collects an avatar, first and last name, phone and email, and acts as the
 * SignupView for a SignupPresenter that validates and submits them. onCreate builds the presenter
 * from the launch intent's email and password extras, and the presenter then works the screen
 * through the overridden view methods: button state, progress dialog, per-field errors, request
 * errors and close. Submission is started from the sign-up button, the toolbar save and home
 * items, and the back key. Avatar picking goes out to UserAvatarEditActivity, and its result
 * returns through onActivityResult to the presenter. setAvatar draws either the chosen image or a
 * tinted placeholder.
 */
package com.lordeza.android.ui.signup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.error.ConnectionError
import app.error.RequestError
import app.di.phone.EmailFormatError
import app.di.phone.EmptyValueError
import app.di.phone.PhoneFormatError
import app.di.phone.TooLongError
import app.image.ImageLoader
import app.image.Navigator
import app.image.bindView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.CommonProcessDialogFragment
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.common.ReasonedError
import com.lordeza.android.ui.signup.avatar.UserAvatarEditActivity

class SignUpActivity :
    BasePresenterActivity<SignupPresenter>(), SignupView {
    companion object {
        /**
         * Key that onCreate reads to pass the starting email to the presenter.
         */
        val emailExtra = "arg.email"

        /**
         * Key that onCreate reads to pass the password to the presenter.
         */
        val passwordExtra = "arg.passwd"

        // Callers put the user id first and the phone second, under these names
        val extraPhone = emailExtra

        val extraCode = passwordExtra

        val extraInitialCode = emailExtra

        val extraPhoneHint = passwordExtra

        /**
         * Request code for the avatar editor; onActivityResult uses it to send the returned uri to
         * the presenter.
         */
        val avatarRequestCode = 100

        private const val avatarSize = 120

        /**
         * Checked only in onActivityResult, where a result carrying this code finishes the screen.
         */
        private val profileRequestCode = 110

        /**
         * Shared by showProgress and hideProgress, so that dismiss targets the same dialog that
         * show created.
         */
        private val progressDialogId = 200

        /**
         * Gives the click listener classes access to the presenter held by the base activity.
         */
        fun getPresenter(activity: SignUpActivity): SignupPresenter {
            return activity.presenter
        }
    }

    /**
     * Assigned in onCreate; setAvatar dereferences it with !!, so a non-null uri must not reach
     * setAvatar before onCreate has run.
     */
    private var imageLoader: ImageLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // Must run before showAvatarError, because EmojiCompat.get() throws if init was never
        // called.
        EmojiCompat.init(BundledEmojiCompatConfig(this))

        mUserAvatarImage.setOnClickListener(AvatarClickListener(this))
        mSignUpButton.setOnClickListener(SignUpClickListener(this))

        // getStringExtra returns null when an extra is absent, and both values go to the presenter
        // unchanged.
        val email = intent.getStringExtra(emailExtra)
        val password = intent.getStringExtra(passwordExtra)
        imageLoader = ImageLoader()
        // imageLoader is assigned first, so a setAvatar call made while the presenter is being set
        // up can already load images.
        setPresenter(SignupPresenter(applicationContext as AppComponent, this, email, password))
    }

    private val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.sign_up__coordinator_layout)

    private val mAvatarLayout: FrameLayout by bindView(R.id.flSignUpAvatar)

    private val mUserAvatarImage: ImageView by bindView(R.id.sign_up__button__user_avatar)

    private val mUserAvatarErrorLabel: TextView by bindView(R.id.sign_up__label__user_avatar_error)

    private val mFirstNameInputLayout: TextInputLayout by bindView(R.id.sign_up__input__first_name_layout)

    private val mFirstNameInput: TextInputEditText by bindView(R.id.sign_up__input__first_name)

    private val mLastNameInputLayout: TextInputLayout by bindView(R.id.sign_up__input__last_name_layout)

    private val mLastNameInput: TextInputEditText by bindView(R.id.sign_up__input__last_name)

    private val mPhoneNumberInputLayout: TextInputLayout by bindView(R.id.sign_up__input__phone_layout)

    private val mPhoneNumberInput: TextInputEditText by bindView(R.id.sign_up__input__phone)

    private val mEmailInputLayout: TextInputLayout by bindView(R.id.sign_up__input__email_layout)

    private val mEmailInput: TextInputEditText by bindView(R.id.sign_up__input__email)

    private val mSignUpButton: Button by bindView(R.id.sign_up__button__sign_up)

    override fun setEnabled(enabled: Boolean) {
        mSignUpButton.isEnabled = enabled
    }

    override fun close() {
        finish()
    }

    /**
     * Results for other request codes skip both branches and reach only super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == avatarRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A cancelled editor leaves the avatar untouched, and an OK result without an
                // intent passes null on to the presenter.
                presenter.setAvatar(data?.data)
            }
        } else if (requestCode == profileRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Mirrors the child's outcome to this activity's caller: RESULT_OK stays OK, and
                // any other code becomes RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showAvatar(uri: Uri?) {
        val intent = Intent(this, UserAvatarEditActivity::class.java)
        // The shared-element name has to match the one the editor gives its image, or the
        // transition will not animate.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this, mUserAvatarImage, "user_avatar_image"
        )

        // The uri extra is added only when a uri exists, so the editor opens empty if none was
        // chosen.
        uri?.let {
            intent.putExtra(UserAvatarEditActivity.getUriKey(), uri)
        }

        ActivityCompat.startActivityForResult(
            this, intent, avatarRequestCode, options.toBundle()
        )
    }

    override fun firstNameInput(): rx.Observable<ProcessDialogArgs> {
        return observeTextInput(mFirstNameInput)
    }

    override fun lastNameInput(): rx.Observable<ProcessDialogArgs> {
        return observeTextInput(mLastNameInput)
    }

    override fun phoneInput(): rx.Observable<ProcessDialogArgs> {
        return observeTextInput(mPhoneNumberInput)
    }

    override fun emailInput(): rx.Observable<ProcessDialogArgs> {
        return observeTextInput(mEmailInput)
    }

    override fun showProgress() {
        CommonProcessDialogFragment.show(supportFragmentManager, progressDialogId)
    }

    override fun hideProgress() {
        CommonProcessDialogFragment.dismiss(supportFragmentManager, progressDialogId)
    }

    override fun setAvatar(uri: Uri?) {
        if (uri != null) {
            // Clears the placeholder's tomato filter and tint, so that the loaded photo shows its
            // own colors.
            mUserAvatarImage.clearColorFilter()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUserAvatarImage.imageTintList = null
            }
            // The size comes from layoutParams, so a layout using MATCH_PARENT or WRAP_CONTENT
            // would pass -1 or -2 here rather than pixels.
            imageLoader!!.loadResized(
                uri,
                mUserAvatarImage,
                mUserAvatarImage.layoutParams.width,
                mUserAvatarImage.layoutParams.height
            )
        } else {
            // With no uri, the view falls back to the person icon tinted tomato.
            val tomato = ResourcesCompat.getColor(resources, R.color.tomato, theme)

            mUserAvatarImage.setColorFilter(tomato)
            mUserAvatarImage.setImageDrawable(
                VectorDrawableCompat.create(
                    resources,
                    R.drawable.ic_person_black,
                    theme
                )
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.profile_actions, menu)

        // Both !! assert that the menu was inflated and that it contains the save item; if either
        // is missing, this throws.
        val saveItem = menu!!.findItem(R.id.profile__action__save)!!
        // Tints the save icon in the same tomato color as the avatar placeholder.
        DrawableCompat.setTint(saveItem.icon, ResourcesCompat.getColor(resources, R.color.tomato, theme))

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home and save both call submit without finishing, so the screen stays open until the
        // presenter calls close.
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.submit()
                true
            }
            R.id.profile__action__save -> {
                presenter.submit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showFirstNameError(error: ReasonedError?) {
        // A null error, or a reason other than the two checked, leaves the id null; for example, a
        // PhoneFormatError here results in showInputError(mFirstNameInputLayout, null).
        var errorMessageResId: Int? = null

        if (error?.reason is EmptyValueError) {
            errorMessageResId = R.string.common__error__invalid_first_name
        } else if (error?.reason is TooLongError) {
            errorMessageResId = R.string.common__error__first_name_too_long
        }

        showInputError(mFirstNameInputLayout, errorMessageResId)
    }

    override fun showLastNameError(error: ReasonedError?) {
        var errorMessageResId: Int? = null

        if (error?.reason is EmptyValueError) {
            errorMessageResId = R.string.common__error__invalid_last_name
        } else if (error?.reason is TooLongError) {
            errorMessageResId = R.string.common__error__last_name_too_long
        }

        showInputError(mLastNameInputLayout, errorMessageResId)
    }

    override fun showPhoneError(error: ReasonedError?) {
        var errorMessageResId: Int? = null

        // Empty input and a badly formatted number map to different messages; any other reason
        // passes null.
        if (error?.reason is EmptyValueError) {
            errorMessageResId = R.string.profile_error_invalid_phone
        } else if (error?.reason is PhoneFormatError) {
            errorMessageResId = R.string.sign_in_error_phone_international
        }

        showInputError(mPhoneNumberInputLayout, errorMessageResId)
    }

    override fun showEmailError(error: ReasonedError?) {
        var emailErrorMessageId: Int? = null

        // Empty input and a format error both map to the same invalid-email message.
        if (error?.reason is EmptyValueError) {
            emailErrorMessageId = R.string.common__error__invalid_email
        } else if (error?.reason is EmailFormatError) {
            emailErrorMessageId = R.string.common__error__invalid_email
        }

        showInputError(mEmailInputLayout, emailErrorMessageId)
    }

    override fun showAvatarError(error: Error?) {
        // A null error clears the label text and the red border set below.
        if (error == null) {
            mUserAvatarErrorLabel.text = null
            mAvatarLayout.background = null
        } else {
            // If EmojiCompat is already initialized, the callback is still invoked. Each non-null
            // error therefore opens its own dialog alongside the red border and the label.
            EmojiCompat.get().registerInitCallback(AvatarNotSelectedAction(this))
            mAvatarLayout.setBackgroundResource(R.drawable.img_circle_white_red_border)
            mUserAvatarErrorLabel.setText(R.string.sign_up__error__avatar_not_selected)
        }
    }

    /**
     * Back is treated as submit, so the activity leaves only through close() or the profile
     * result.
     */
    override fun onBackPressed() {
        presenter.submit()
    }

    override fun setPhone(phone: String) {
        mPhoneNumberInput.setText(phone)
    }

    override fun setEmail(email: String) {
        mEmailInput.setText(email)
    }

    /**
     * The checks run in order: a ConnectionError goes to the navigator, a RequestError is tested
     * for registered email, then invalid email, then similar password, and anything else gets the
     * generic sign-up snackbar.
     */
    override fun showError(error: Throwable) {
        if (error is ConnectionError) {
            Navigator.showConnectionError(this)
        } else if (error is RequestError) {
            // Only the first matching flag shows a message; a request error with none of the three
            // flags falls through to the generic text.
            if (error.isEmailAlreadyRegistered()) {
                Snackbar.make(
                    mCoordinatorLayout,
                    R.string.sign_up__error__user_already_registered, Snackbar.LENGTH_LONG
                ).show()
            } else if (error.isInvalidEmail()) {
                Snackbar.make(
                    mCoordinatorLayout,
                    R.string.common__error__invalid_email, Snackbar.LENGTH_LONG
                ).show()
            } else if (error.isPasswordTooSimilar()) {
                Snackbar.make(
                    mCoordinatorLayout,
                    R.string.sign_up__error__password_is_similar_to_username,
                    Snackbar.LENGTH_LONG
                ).show()
            } else {
                Snackbar.make(
                    mCoordinatorLayout,
                    R.string.sign_up__error__sign_up_error,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        } else {
            Snackbar.make(
                mCoordinatorLayout,
                R.string.sign_up__error__sign_up_error, Snackbar.LENGTH_LONG
            ).show()
        }
    }
}
