/*
 * Runs a sign-in screen by phone code or Facebook token. A country is taken from the device locale
 * in onStart, or from selectCountryCode, and the phone number entered is checked against that
 * country with libphonenumber. Rx chains then request, resend or verify a code, or sign in with
 * Facebook, and report progress, results and errors back to the view. Every chain is stored in the
 * one subscription field, so each new call overwrites the previous reference, and onStop cancels
 * whatever is stored. countryCode must be set before any request or validation runs.
 */
package com.lordeza.android.ui.signin

import com.crashlytics.android.Crashlytics
import com.facebook.FacebookException
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.service.location.LocationStarter
import com.lordeza.android.ui.common.BasePresenter
import app.model.Country
import app.auth2.AuthRepository
import app.country.CountryCodeRepository
import app.di.config.Logger
import rx.Observable
import rx.Subscription
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SignInPresenter(componentsProvider: AppComponent, val view: SignInView) : BasePresenter() {

    @Inject
    lateinit var countryCodesService: CountryCodeRepository
    @Inject
    lateinit var mAuthService: AuthRepository
    @Inject
    lateinit var phoneUtils: PhoneNumberUtil
    @Inject
    lateinit var log: Logger
    @Inject
    lateinit var mLocationReceiverAPI: LocationStarter

    private var requestSubscription: Subscription? = null
    /**
     * Holds whichever Rx chain started last; an earlier chain still running is no longer
     * referenced here and onStop cannot cancel it.
     */
    private var subscription: Subscription? = null
    private var fbSubscription: Subscription? = null
    /**
     * Reading this before onStart or selectCountryCode has set it throws
     * UninitializedPropertyAccessException, and that includes isValidPhone and selectedDialCode.
     */
    private lateinit var countryCode: Country

    companion object {
        private val TAG = SignInPresenter::class.java.simpleName
    }

    init {
        componentsProvider.signIn.navigate(this)
    }

    fun requestCode(phone: String) {
        // isValidPhone runs while the chain is being built, before subscribing, so its error
        // message is shown immediately. A false result is passed on to the mappers, which then
        // request nothing.
        subscription = Observable.just(isValidPhone(phone, countryCode))

                .map(BooleanIdentityMapper)

                .flatMap(CodeRequestMapper(this, phone))

                .subscribe(CodeSentConsumer(this), CodeSendErrorConsumer(this))

    }

    fun resendCode(phone: String) {
        // As in requestCode, isValidPhone is evaluated while the chain is built, so an invalid
        // number shows its message right away. The false result is then handed to the mappers.
        subscription = Observable.just(isValidPhone(phone, countryCode))

                .map(BooleanPassThroughMapper)

                .flatMap(CodeResendRequestMapper(this, phone))

                .subscribe(CodeSendSuccessConsumer(this, phone), CodeVerifyErrorConsumer(this))

    }

    override fun onStart() {
        super.onStart()

        val defaultLocale = Locale.getDefault()
        // A country set earlier is kept when the screen starts again. The !! throws a
        // NullPointerException if the repository finds no country for the locale.
        if (!::countryCode.isInitialized) countryCode = countryCodesService.findCountryCode(defaultLocale)!!
        view.showCountryCode(countryCode)
        view.showPhone(exampleNumber(countryCode))
    }

    override fun onStop() {
        super.onStop()
        // Unsubscribing stops pending results from calling into a view that has stopped.
        requestSubscription?.unsubscribe()
        subscription?.unsubscribe()
        fbSubscription?.unsubscribe()
    }

    fun loadCountryCodes() {
        val countries = countryCodesService.getCountryCodes()
        view.showCountryCodes(countries)
    }

    fun selectCountryCode(countryCode: Country) {
        this.countryCode = countryCode
        view.showCountryCode(countryCode)
        view.showPhone(exampleNumber(countryCode))
    }

    fun verifyPhoneCode(phone: String, confirmCode: String) {
        // The dummy item only starts the chain, so showProgress runs once subscribe is called and
        // before the sign-in request.
        subscription = Observable.just(1)
                .doOnNext { view.showProgress() }
                .flatMap { mAuthService.signInWithPhone(phone, confirmCode) }
                .subscribe(
                        {
                            // Both branches save the phone and close. Location tracking starts only
                            // when a name is already present; otherwise sign-up opens for the
                            // signed-in user ("me") with the phone.
                            view.savePhoneNumber(phone)
                            if (!mAuthService.isNameMissing()) {
                                mLocationReceiverAPI.start()
                                view.close()
                            } else {
                                view.openSignUp("me", phone)
                                view.close()
                            }
                        },
                        {
                            view.hideProgress()
                            view.showError(it)
                        })
    }

    fun signInWithFacebook(fbAccessToken: String) {
        view.showProgress()

        // Progress appears right away, but the sign-in request starts one second later because of
        // the delay, which emits on RxJava's computation scheduler.
        subscription = Observable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .flatMap { mAuthService.signInWithFacebook(fbAccessToken) }
                .subscribe(
                        {
                            view.close()
                        },
                        {
                            view.hideProgress()
                            view.showError(it)
                        })
    }

    private fun isValidPhone(phone: String, country: Country): Boolean {

        try {
            // fullNumber adds "+<dial code>" unless the input already starts with "+". For
            // example, "5551234" with dial code 1 becomes "+15551234". The upper-cased country
            // code is passed as the region for parsing.
            val parsed = phoneUtils.parse(fullNumber(phone, country), country.countryCode.toUpperCase())
            if (!phoneUtils.isValidNumber(parsed)) {
                view.showMessage(R.string.sign_in_error_phone, exampleNumber(country))
                return false
            }

        } catch (e: NumberParseException) {
            // Input that cannot be parsed gets the same message and example as a number that
            // parses but is invalid.
            view.showMessage(R.string.sign_in_error_phone, exampleNumber(country))
            return false
        }

        return true
    }

    private fun fullNumber(phone: String, country: Country) = formatPhone(phone, country.value)

    /**
     * Throws if no country has been chosen yet, because it reads countryCode directly.
     */
    internal val selectedDialCode: Int
        get() = countryCode.value

    // CodeConfirmActivity passes the number it was given, already in "+" form
    internal fun formatPhone(phone: String, dialCode: Int) = if (phone.startsWith("+")) phone else "+$dialCode$phone"

    // Example number without the "+<dialing code>" prefix, with every digit masked as "X"
    private fun exampleNumber(country: Country): String {
        val number = phoneUtils.getExampleNumberForType(country.countryCode.toUpperCase(), PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE)
        val formatted = phoneUtils.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
        // The E.164 form is "+" followed by the dial code and the national number, so the prefix
        // is one character longer than the dial code. For dial code 44 and "+441234567890",
        // prefixLength is 3 and the result is "XXXXXXXXXX".
        val prefixLength = country.value.toString().length + 1
        return formatted.removeRange(0, prefixLength).replace("\\d".toRegex(), "X")
    }

    fun onFacebookError(fbError: FacebookException) {
        // The error goes to Crashlytics as both a log line and a non-fatal exception, and to the
        // injected logger, before the view shows it.
        Crashlytics.log("Facebook error ${fbError.message}")
        Crashlytics.logException(fbError)
        log.error(TAG, "Facebook error ${fbError.message}")
        view.showError(fbError)
    }
}
