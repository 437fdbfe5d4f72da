/*
 * Drives the profile screen: it restores or loads the user, holds the edited first name, last
 * name, email, password and avatar URI as mutable fields, validates them, and saves only what
 * differs from the loaded user. The @Inject fields are filled by the injection call in init,
 * before any lifecycle method runs. onStart wires the view's four input streams into the trim
 * functions, which write the fields and run the matching validate method. submit revalidates
 * everything, then chains the save, the avatar file cleanup and an optional password change. Field
 * values survive recreation through onSaveInstanceState and onCreate, and onDestroy cancels all
 * four stored subscriptions.
 */
package com.lordeza.android.ui.profile

import android.net.Uri
import android.os.Bundle
import app.model.User
import app.auth2.AuthRepository
import app.di.messaging.UserRepository
import app.di.phone.ValidationError
import app.di.phone.Validator
import app.io.streams.FileUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil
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

class ProfilePresenter(componentsProvider: AppComponent, val view: ProfileView) : BasePresenter() {

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; changing one side alone drops that
     * value on the next restore.
     */
    companion object {
        private val TAG = ProfilePresenter::class.java.simpleName
        private val SS_KEY__FIRST_NAME = "ss_key.first_name"
        private val SS_KEY_LAST_NAME = "ss_key.last_name"
        private val SS_KEY__PASSWD = "ss_key.passwd"
        private val SS_KEY_EMAIL = "ss_key.email"
        private val SS_KEY_AVATAR_URI = "ss_key.user_avatar_uri"
        private val SS_KEY_ORIGINAL_USER = "ss_key.original_user"
    }

    /**
     * Read directly by ChangePasswordFunction for the phone code request.
     */
    @Inject
    lateinit var mAuthService: AuthRepository

    /**
     * Loads the user in onCreate and receives the changed fields from SaveUserFunction.
     */
    @Inject
    lateinit var userService: UserRepository

    /**
     * Throws ValidationError for invalid input; each validate method turns that into false plus an
     * error passed to the view.
     */
    @Inject
    lateinit var validationService: Validator

    @Inject
    lateinit var phoneNumberUtil: PhoneNumberUtil

    /**
     * The loaded or restored user and the baseline buildUpdatedUser compares against; it stays
     * null until UserLoadConsumer sets it, and submit treats null as invalid.
     */
    internal var user: User? = null
    /**
     * Locally picked avatar; resolveAvatarUri prefers it over user.avatarUrl, and its file is
     * deleted when it is replaced or after a save.
     */
    internal var avatarUri: Uri? = null
    /**
     * Each pipeline's subscription is kept so onDestroy can cancel it; onStart unsubscribes the
     * validation one before replacing it.
     */
    private var passwordSubscription: Subscription? = null
    private var userSubscription: Subscription? = null
    private var validationSubscription: Subscription? = null
    private var saveSubscription: Subscription? = null
    /**
     * Replays the latest avatar URI, null included, to new subscribers; fed from onStart,
     * setAvatarUri and UserLoadConsumer.
     */
    internal val avatarUriSubject = BehaviorSubject.create<Uri>()
    /**
     * Edited values written by the trim functions on every input and restored in onCreate; onStart
     * seeds each input stream with the current value.
     */
    internal var firstName = ""
    internal var lastName = ""
    internal var email = ""
    internal var password = ""

    /**
     * Injection runs inside the constructor, so the lateinit services are set before onCreate uses
     * userService.
     */
    init {
        componentsProvider.profileView.injectProfileView(this)
    }

    /**
     * Checks the local pick first, then parses the stored URL; e.g. with no local pick and a user
     * avatarUrl, the parsed remote URL is returned, and with neither, null.
     */
    internal fun resolveAvatarUri(): Uri? {
        if (avatarUri != null)
            return avatarUri

        if (user?.avatarUrl != null)
            return Uri.parse(user?.avatarUrl)

        return null
    }

    /**
     * Rebuilds the validation pipeline on each start; startWith seeds every stream with the
     * current field value, so each validator runs once right away, before any new input arrives.
     */
    override fun onStart() {
        super.onStart()

        validationSubscription?.unsubscribe()
        this.validationSubscription = Observable.combineLatest(

                view.nameChanges.startWith(ProcessDialogArgs(firstName, false)).flatMap(FirstNameTrimFunction(this)),
                view.photoClicks.startWith(ProcessDialogArgs(lastName, false)).flatMap(LastNameTrimFunction(this)),
                view.backClicks.startWith(ProcessDialogArgs(password, false)).flatMap(PasswordTrimFunction(this)),
                view.saveClicks.startWith(ProcessDialogArgs(email, false)).flatMap(TrimInputMapper(this)),
                FourBooleanCombiner)
                .subscribe()

        // Re-emits the current local avatar URI, even null, so observers see it again after a
        // restart.
        avatarUriSubject.onNext(avatarUri)
    }

    /**
     * A restored user skips the network load; otherwise progress stays visible until
     * UserLoadConsumer or UserLoadErrorConsumer hides it.
     */
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        if (savedState != null) {
            this.firstName = savedState.getString(SS_KEY__FIRST_NAME, "")
            this.lastName = savedState.getString(SS_KEY_LAST_NAME, "")
            this.password = savedState.getString(SS_KEY__PASSWD, "")
            this.email = savedState.getString(SS_KEY_EMAIL, "")
            this.avatarUri = savedState.getParcelable(SS_KEY_AVATAR_URI)
            // An absent key yields null here, which sends onCreate down the fresh-load branch
            // below.
            this.user = savedState.getSerializable(SS_KEY_ORIGINAL_USER) as User?
        }


        if (this.user == null) {
            view.showProgress()
            userSubscription = userService.loadUser().subscribe(UserLoadConsumer(this), UserLoadErrorConsumer(this))
        } else {
            view.showPhoto(resolveAvatarUri())
            view.hideProgress()
        }
    }

    /**
     * avatarUri and user are written only when non-null, so their keys are absent and read back as
     * null in onCreate.
     */
    override fun onSaveInstanceState(savedState: Bundle) {
        super.onSaveInstanceState(savedState)
        savedState.putString(SS_KEY__FIRST_NAME, firstName)
        savedState.putString(SS_KEY_LAST_NAME, lastName)
        savedState.putString(SS_KEY__PASSWD, password)
        savedState.putString(SS_KEY_EMAIL, email)

        if (avatarUri != null)
            savedState.putParcelable(SS_KEY_AVATAR_URI, avatarUri)

        if (user != null)
            savedState.putSerializable(SS_KEY_ORIGINAL_USER, user)
    }

    /**
     * Returns a one-item true or false instead of an error, so the combineLatest pipelines keep
     * running; the error goes to selectEntry only when inputAction is null, as from submit, or
     * isDismissable, and null is passed otherwise.
     */
    internal fun validateLastName(inputAction: ProcessDialogArgs?): Observable<Boolean> {
        try {
            validationService.validateMaxNameLength(lastName)
            view.selectEntry(null)
            return Observable.just(true)
        } catch (e: ValidationError) {
            view.selectEntry(if (inputAction == null || inputAction.isDismissable) ReasonedError(e) else null)
            return Observable.just(false)
        }

    }

    /**
     * Same pattern as validateLastName for firstName, reporting through hideEntry.
     */
    internal fun validateFirstName(inputAction: ProcessDialogArgs?): Observable<Boolean> {
        try {
            validationService.validateMaxNameLength(firstName)
            view.hideEntry(null)
            return Observable.just(true)
        } catch (e: ValidationError) {
            view.hideEntry(if (inputAction == null || inputAction.isDismissable) ReasonedError(e) else null)
            return Observable.just(false)
        }

    }

    /**
     * Compares against user.phone; e.g. an empty password with no stored phone returns true
     * without calling the validator, while an empty password with a stored phone goes through
     * validatePhoneNumber and any error reaches deleteEntry.
     */
    internal fun validatePassword(inputAction: ProcessDialogArgs?): Observable<Boolean> {
        val originalPassword = user?.phone ?: ""

        // Nothing entered and nothing stored yet counts as valid
        if (password.isEmpty() && originalPassword.isEmpty()) {
            return Observable.just(true)
        }

        try {
            validationService.validatePhoneNumber(password)
            view.deleteEntry(null)
            return Observable.just(true)
        } catch (e: ValidationError) {
            view.deleteEntry(if (inputAction == null || inputAction.isDismissable) ReasonedError(e) else null)
            return Observable.just(false)
        }

    }

    /**
     * Cancels the validation, load, save and password pipelines, so their callbacks stop reaching the view
     * after destroy.
     */
    override fun onDestroy() {
        validationSubscription?.unsubscribe()
        userSubscription?.unsubscribe()
        saveSubscription?.unsubscribe()
        passwordSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Validates every field once with null input, so every error is shown. The chain continues
     * only when ValidityCombiner gives true: SaveSuccessConsumer shows progress, the value passes
     * a one-second debounce, and SaveUserFunction saves. Its result goes to AvatarCleanupConsumer
     * or SaveErrorConsumer. Each call replaces saveSubscription.
     */
    fun submit() {
        this.saveSubscription = Observable.combineLatest<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>(
                Observable.just(user != null),
                validateFirstName(null),
                validateLastName(null),
                validateEmail(null),
                validatePassword(null),
                ValidityCombiner)
                .filter(BooleanIdentity)
                .doOnNext(SaveSuccessConsumer(this))
                .debounce(1, TimeUnit.SECONDS)
                .flatMap(SaveUserFunction(this))
                .subscribe(AvatarCleanupConsumer(this), SaveErrorConsumer(this))
    }

    /**
     * Same empty-means-valid rule as validatePassword, checked against user.email, with errors
     * sent to showEntry.
     */
    internal fun validateEmail(inputAction: ProcessDialogArgs?): Observable<Boolean> {
        val originalEmail = user?.email ?: ""

        // Nothing entered and nothing stored yet counts as valid
        if (email.isEmpty() && originalEmail.isEmpty()) {
            return Observable.just(true)
        }

        try {
            validationService.validateEmail(email)
            view.showEntry(null)
            return Observable.just(true)
        } catch (e: ValidationError) {
            view.showEntry(if (inputAction == null || inputAction.isDismissable) ReasonedError(e) else null)
            return Observable.just(false)
        }

    }

    /**
     * The old local file is deleted only when a different URI replaces it, so setting the same URI
     * again keeps the file. Setting null deletes the picked file, and later resolveAvatarUri calls
     * fall back to user.avatarUrl, although showPhoto receives null here.
     */
    fun setAvatarUri(newUri: Uri?) {
        if (avatarUri != null && avatarUri != newUri) {
            File(avatarUri!!.path).delete()
        }

        avatarUri = newUri

        view.showPhoto(avatarUri)
        avatarUriSubject.onNext(avatarUri)
    }

    /**
     * Observable.just(1) only triggers ChangePasswordFunction; the new subscription replaces
     * passwordSubscription, which onDestroy cancels.
     */
    internal fun changePassword(newPassword: String) {
        this.passwordSubscription = Observable.just(1).flatMap(ChangePasswordFunction(this, newPassword))
                .subscribe(ChangePasswordConsumer(this, newPassword), ChangePasswordErrorConsumer(this))
    }


    /**
     * Goes through resolveAvatarUri, so a local pick is shown instead of the stored URL.
     */
    fun showAvatar() {
        view.showImage(resolveAvatarUri())
    }

    // Only the fields that differ from the loaded user are set
    internal fun buildUpdatedUser(user: User) = User(
            id = user.id,
            firstName = if (firstName != user.firstName) firstName else null,
            lastName = if (lastName != user.lastName) lastName else null,
            phone = if (password.isNotEmpty() && password != user.phone) password else null,
            email = if (email != user.email) email else null,
            avatarUrl = avatarUri?.path,
            isAnonymous = user.isAnonymous)

    /**
     * Any non-null field counts as a change; e.g. only firstName edited gives true.
     * buildUpdatedUser copies avatarUri's path whenever a local avatar is set, so a picked avatar
     * alone also gives true.
     */
    internal fun hasChanges(updatedUser: User) =
            updatedUser.firstName != null ||
                    updatedUser.lastName != null ||
                    updatedUser.email != null ||
                    updatedUser.phone != null ||
                    updatedUser.avatarUrl != null
}
