/*
 * Holds the signup form state and drives two Rx pipelines over it. While started, the onStart zip
 * takes the avatar subject and the four text inputs; each input first writes its trimmed value
 * into a presenter field and then runs the matching validator, which shows or clears that field's
 * error, and the combined result is discarded. submit re-runs every validator on the stored
 * fields, zips them into one flag and, after hiding progress and a one-second delay, saves the
 * user and closes the view or reports the error. Field values survive recreation through the
 * saved-state Bundle.
 */
package com.lordeza.android.ui.signup

import android.net.Uri
import android.os.Bundle
import app.auth2.AuthRepository
import app.di.messaging.UserRepository
import app.di.phone.ValidationError
import app.di.phone.Validator
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.common.ReasonedError
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SignupPresenter(
    componentsProvider: AppComponent,
    val view: SignupView,
    userId: String?,
    phone: String?
) :
    BasePresenter() {
    @Inject
    lateinit var userService: UserRepository

    @Inject
    lateinit var accountService: AuthRepository

    @Inject
    lateinit var validationService: Validator

    internal var firstName: String = ""
    internal var lastName: String = ""
    internal var avatarUri: Uri? = null
    internal var email: String = ""
    internal var phone: String = ""
    internal var userId: String = ""
    /**
     * Has no initial value and is fed only by setAvatar, so the onStart zip produces nothing until
     * setAvatar has been called at least once; it then replays the latest Uri to each new
     * subscriber.
     */
    private val avatarSubject = BehaviorSubject.create<Uri?>()

    private var viewSubscription: Subscription? = null
    private var validationSubscription: Subscription? = null
    private var submitSubscription: Subscription? = null

    init {
        // Injection has to come first, since reading an uninjected lateinit service throws
        // UninitializedPropertyAccessException.
        componentsProvider.signUp.injectMembers(this)

        // Null constructor arguments become empty strings; an empty phone then passes
        // validatePhone without a check.
        this.phone = phone ?: ""
        this.userId = userId ?: ""
    }

    fun submit() {
        // Dropping a submit still in flight means a second tap restarts validation and the delay
        // instead of saving twice.
        submitSubscription?.unsubscribe()
        // Calling each validator with no input makes every failing field show its error; each
        // returns a single just() value, so zip emits exactly once and flatMap saves at most once.
        submitSubscription = Observable.zip(
            validateAvatar(),
            validateFirstName(),
            validateLastName(),
            validateEmail(),
            validatePhone(),
            FormValidityCombiner
        ).map(BooleanIdentityMapper)
            .doOnNext(HideProgressObserver(this))
            .delay(1, TimeUnit.SECONDS)
            .flatMap(SaveProfileMapper(this))
            .subscribe(
                CloseObserver(this),
                ErrorObserver(this)
            )
    }

    fun openAvatar() {
        view.showAvatar(avatarUri)
    }

    fun setAvatar(uri: Uri?) {
        val oldAvatarUri = avatarUri

        // Replacing or clearing the avatar deletes the previous file on disk; setting the same Uri
        // again keeps it.
        if (oldAvatarUri != null && oldAvatarUri != uri) {
            File(oldAvatarUri.path!!).delete()
        }

        avatarUri = uri
        view.setAvatar(avatarUri)
        // Pushing to the subject re-runs the avatar check inside the onStart zip.
        avatarSubject.onNext(uri)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // A restored state reads every field from the Bundle, defaulting to empty strings; a fresh
        // start shows the constructor phone and the still-empty email.
        if (savedState != null) {
            firstName = savedState.getString(KEY_FIRST_NAME, "")
            lastName = savedState.getString(KEY_LAST_NAME, "")
            email = savedState.getString(KEY_EMAIL, "")
            phone = savedState.getString(KEY_PHONE, "")
            // Yields null when no avatar was saved, since onSaveInstanceState writes this key only
            // when an avatar is set.
            avatarUri = savedState.getParcelable(KEY_AVATAR_URI)
        } else {
            view.setEmail(email)
            view.setPhone(phone)
        }

        view.setAvatar(avatarUri)
        view.setEnabled(true)
    }

    override fun onSaveInstanceState(savedState: Bundle) {
        super.onSaveInstanceState(savedState)

        savedState.putString(KEY_FIRST_NAME, firstName)
        savedState.putString(KEY_LAST_NAME, lastName)
        savedState.putString(KEY_EMAIL, email)
        savedState.putString(KEY_PHONE, phone)

        avatarUri?.let { savedState.putParcelable(KEY_AVATAR_URI, it) }
    }

    override fun onStart() {
        super.onStart()

        // Each input is seeded with its stored field value so every source has a first item; zip
        // pairs the nth item of all five, yet the per-field validators still run on every emission
        // through flatMap, which is what updates the errors.
        viewSubscription = Observable.zip(
            avatarSubject.flatMap(AvatarValidator(this)),
            view.firstNameInput().startWith(ProcessDialogArgs(firstName, false)).flatMap(
                FirstNameTrimmer(this)
            ),
            view.lastNameInput().startWith(ProcessDialogArgs(lastName, false)).flatMap(
                LastNameTrimmer(this)
            ),
            view.emailInput().startWith(ProcessDialogArgs(email, false))
                .flatMap(EmailNormalizer(this)),
            view.phoneInput().startWith(ProcessDialogArgs(phone, false))
                .flatMap(PhoneTrimmer(this)),
            ValidationCompleteAction
        ).subscribe()
    }

    override fun onStop() {
        super.onStop()

        // onStart subscribes afresh and re-seeds each input from the stored fields.
        viewSubscription?.unsubscribe()
        validationSubscription?.unsubscribe()
    }

    /**
     * Returns a single true or false; on failure the error is shown when called with no input or a
     * dismissable one, and is otherwise cleared with null.
     */
    internal fun validateLastName(inputAction: ProcessDialogArgs? = null): Observable<Boolean> {
        return try {
            validationService.validateMaxNameLength(lastName)
            view.showLastNameError(null)
            Observable.just(true)
        } catch (exc: ValidationError) {
            // Example: submit passes no input, so the ReasonedError is shown; an input whose
            // isDismissable is false passes null.
            val displayError = if (inputAction != null && !inputAction.isDismissable) null else ReasonedError(exc)
            view.showLastNameError(displayError)
            Observable.just(false)
        }
    }

    /**
     * Same rule as validateLastName, applied to firstName.
     */
    internal fun validateFirstName(inputAction: ProcessDialogArgs? = null): Observable<Boolean> {
        return try {
            validationService.validateMaxNameLength(firstName)
            view.showFirstNameError(null)
            Observable.just(true)
        } catch (exc: ValidationError) {
            val displayError = if (inputAction != null && !inputAction.isDismissable) null else ReasonedError(exc)
            view.showFirstNameError(displayError)
            Observable.just(false)
        }
    }

    internal fun validatePhone(inputAction: ProcessDialogArgs? = null): Observable<Boolean> {
        // Phone is optional, so an empty value is valid without calling the validator.
        if (phone.isEmpty()) {
            view.showPhoneError(null)
            return Observable.just(true)
        }

        return try {
            validationService.validatePhoneNumber(phone)
            view.showPhoneError(null)
            Observable.just(true)
        } catch (exc: ValidationError) {
            val displayError = if (inputAction != null && !inputAction.isDismissable) null else ReasonedError(exc)
            view.showPhoneError(displayError)
            Observable.just(false)
        }
    }

    internal fun validateEmail(inputAction: ProcessDialogArgs? = null): Observable<Boolean> {
        // Email is optional, so an empty value is valid without calling the validator.
        if (email.isEmpty()) {
            view.showEmailError(null)
            return Observable.just(true)
        }

        return try {
            validationService.validateEmail(email)
            view.showEmailError(null)
            Observable.just(true)
        } catch (exc: ValidationError) {
            val displayError = if (inputAction != null && !inputAction.isDismissable) null else ReasonedError(exc)
            view.showEmailError(displayError)
            Observable.just(false)
        }
    }

    /**
     * Has no input argument to suppress its error, so it shows the error whenever avatarUri is
     * null.
     */
    internal fun validateAvatar(): Observable<Boolean> {
        if (avatarUri == null) {
            view.showAvatarError(SignUpError("User avatar required"))
            return Observable.just(false)
        }

        view.showAvatarError(null)
        return Observable.just(true)
    }

    companion object {
        private val TAG = SignupPresenter::class.java.simpleName
        /**
         * onCreate reads back with the same keys that onSaveInstanceState writes.
         */
        private const val KEY_FIRST_NAME = "ss_key.first_name"
        private const val KEY_LAST_NAME = "ss_key.last_name"
        private const val KEY_EMAIL = "ss_key.email"
        private const val KEY_PHONE = "ss_key.phone"
        private const val KEY_AVATAR_URI = "ss_key.user_avatar_uri"
    }
}
