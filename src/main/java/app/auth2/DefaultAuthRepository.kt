/*
 * Holds the signed-in state and runs each sign-in path against the auth API. The code request,
 * phone sign-in and the re-auth first take one high-precision location fix and send its
 * coordinates with the request. The code request and phone sign-in work on the io scheduler, map
 * failures through mapError and deliver on the main thread. Credentials live in the injected
 * CredentialsStore, which the re-auth helpers also read and write through this repository. A
 * change of signed-in state is announced by pushing 1 on the shared authUserChange subject, and
 * every lateinit field must be injected before any call.
 */
package app.auth2

import app.api.AuthService
import app.api.UserService
import app.auth.AuthResult
import app.credentials.Credentials
import app.credentials.CredentialsStore
import app.di.config.Logger
import app.di.session.context.UnsentMessageStore
import app.error.mapError
import app.model.User
import com.google.gson.Gson
import com.lordeza.android.api.dto.AuthTokenDto
import com.lordeza.android.api.dto.SignInDto
import com.lordeza.android.api.dto.SignInPhoneConfirmDto
import com.lordeza.android.api.dto.SignInPhoneDto
import com.lordeza.android.service.fcm.FcmTokenSource
import com.lordeza.android.service.location.LocationService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * The one AuthRepository. Every field must be set before a method runs.
 */
class DefaultAuthRepository : AuthRepository {

    lateinit var authApi: AuthService

    lateinit var userApi: UserService

    lateinit var credentialsService: CredentialsStore

    lateinit var gson: Gson

    lateinit var logger: Logger

    lateinit var locationService: LocationService

    lateinit var fcmTokenSource: FcmTokenSource

    lateinit var unsentMessageStore: UnsentMessageStore

    lateinit var authUserChange: PublishSubject<Int>

    /**
     * Only phone sign-in sets it: true when the confirm response carries a null or empty first
     * name.
     */
    private var nameMissing = false

    /**
     * Errors of the call go to retryWhen with a RetryWhenTransformer on this repository; an item
     * it emits after a re-auth makes retryWhen subscribe to the call again.
     */
    override fun <T> withAuthErrorHandling(observable: Observable<T>): Observable<T> =
        observable.retryWhen(RetryWhenTransformer<T, Any>(this))

    override fun <T> restoreOnAuthError(observable: Observable<T>): Observable<T> = withAuthErrorHandling(observable)

    override fun hasCredentials() = !credentialsService.credentials.isAnonymous

    override fun isNameMissing() = nameMissing

    override fun getToken() = credentialsService.credentials.token

    /**
     * Three steps: one location fix, the request with its coordinates, then PhoneTokenMapper turns
     * the response into the Int the caller gets. A location or API error is mapped through
     * mapError with gson.
     */
    override fun requestPhoneCode(phone: String): Observable<Int> =
        currentLocation()
            .flatMap { authApi.signInWithPhone(it.latitude, it.longitude, SignInPhoneDto(phone)) }
            .flatMap(PhoneTokenMapper)
            .onErrorResumeNext { mapError(gson, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun signInWithPhone(phone: String, code: String): Observable<AuthResult> =
        currentLocation()
            .flatMap { authApi.confirmPhoneSignIn(it.latitude, it.longitude, SignInPhoneConfirmDto(phone, code)) }
            .doOnNext {
                // Builds the stored credentials from the phone, the code and the returned JWT
                // before the FCM token is asked for, so the token request already runs signed in.
                credentialsService.credentials = Credentials(phone, code, it.JWTtoken, false)
                nameMissing = it.firstName.isNullOrEmpty()
            }
            .flatMap { fcmTokenSource.obtainToken(false).onErrorReturn { null } }
            .map { AuthResult() }
            .doOnNext { resetAuthState() }
            .onErrorResumeNext { mapError(gson, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes the same single location fix and hands it to SocialSignInUseCase together with the
     * Facebook token.
     */
    override fun signInWithFacebook(token: String): Observable<AuthResult> =
        currentLocation().flatMap(SocialSignInUseCase(this, token))

    /**
     * A failed push-token fetch becomes null, so logout still clears the credentials and the
     * unsent messages and announces the change.
     */
    override fun logout(): Observable<User> =
        fcmTokenSource.fetchToken()
            .onErrorReturn { null }
            .map {
                credentialsService.clear()
                unsentMessageStore.clear()
                resetAuthState()
                // The anonymous user is built here and given to the caller; nothing is fetched
                // from the server.
                User("", "Anonymous", null, null, "", null, true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun observeAuthChanges(): Observable<Int> = authUserChange

    /**
     * Tells observers of auth changes that the signed-in state changed.
     */
    internal fun resetAuthState() = authUserChange.onNext(1)

    /**
     * Signs in again with the stored login and password at the current location; this is the
     * re-auth that an expired or invalid signature starts.
     */
    internal fun fetchCurrentLocation(): Observable<AuthTokenDto> {
        // The credentials are read once, before the location fix. A null login or password is sent
        // as an empty string.
        val credentials = credentialsService.credentials
        return currentLocation()
            .flatMap { authApi.signIn(it.latitude, it.longitude, SignInDto(credentials.login ?: "", credentials.passwd ?: "")) }
    }

    /**
     * first() keeps only the first fix, so each caller sends one request with one location and the
     * stream then completes.
     */
    private fun currentLocation() = locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH).first()
}
