/*
 * Implements each user operation as a chain that first gets a high-precision location and then
 * hands it to a Func1 for that operation, which makes the API call. An outer onErrorResumeNext
 * sends errors to a handler that calls mapError. The helper classes reach back into this
 * instance's fields, so all the lateinit fields must be set before any call. Current users that
 * load are cached in userStorage, which clearUser empties.
 */
package app.di.messaging

import app.api.UserService
import app.auth.AuthResult
import app.auth2.AuthRepository
import app.di.config.Logger
import app.model.User
import com.google.gson.Gson
import com.lordeza.android.service.location.LocationService
import com.lordeza.android.service.location.LocationService.LocationPrecision
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserRepositoryImpl : UserRepository {

    /**
     * Assigned from outside; reading any of these fields before assignment throws.
     */
    lateinit var log: Logger

    lateinit var mApi: UserService

    lateinit var gson: Gson

    lateinit var userStorage: UserStorage

    lateinit var mLocationService: LocationService

    lateinit var authService: AuthRepository

    override fun loadUser(userId: String?): Observable<User> {
        return if (userId != null) loadUserById(userId) else loadCurrentUser()
    }

    /**
     * Goes through the current-user chain, so it also refreshes the cache, and the stream fails if
     * the loaded user's confirmed flag is null.
     */
    override fun isUserConfirmed(): Observable<Boolean> {
        return loadCurrentUser().map(ConfirmedMapper)
    }

    private fun loadCurrentUser(): Observable<User> {
        // The server is asked only when credentials are stored; the location comes first because
        // the request carries coordinates.
        return if (authService.hasCredentials()) {
            mLocationService.getCurrentLocation(LocationPrecision.HIGH)
                .flatMap(CurrentUserLoader(this))
                .onErrorResumeNext(CurrentUserFallback(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            // Without credentials the current user is an anonymous placeholder
            Observable.just(
                User("", "Anonymous", null, null, "", null, true)
            )
        }
    }

    /**
     * Users loaded by id are not written to the cache.
     */
    private fun loadUserById(userId: String): Observable<User> {
        return mLocationService.getCurrentLocation(LocationPrecision.HIGH)
            .flatMap(UserByIdLoader(this, userId))
            .onErrorResumeNext(LocationUserFallback(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The updated user is not cached here, and the emitted user comes from the server's reply, not
     * from updatedUser.
     */
    override fun updateUser(updatedUser: User): Observable<User> {
        return mLocationService.getCurrentLocation(LocationPrecision.HIGH)
            .flatMap(UserUpdater(this, updatedUser))
            .onErrorResumeNext(UserUpdateFallbackHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Passing null clears the stored user.
     */
    internal fun storeUser(user: User?) {
        userStorage.saveUser(user)
    }

    internal fun readStoredUser() = userStorage.read()

    override fun isNotificationsEnabled(): Observable<Boolean> {
        return mLocationService.getCurrentLocation(LocationPrecision.HIGH)
            .flatMap(NotificationsRequestMapper(this))
            .onErrorResumeNext(NotificationsErrorFallback(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * isMember reaches the settings request as its rememberMe flag.
     */
    override fun authenticate(isMember: Boolean): Observable<AuthResult> {
        return mLocationService.getCurrentLocation(LocationPrecision.HIGH)
            .flatMap(AuthLoginMapper(this, isMember))
            .onErrorResumeNext(AuthFallbackHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun clearUser() {
        storeUser(null)
    }

    companion object {
        /**
         * Log tag that the error loggers share.
         */
        val TAG = UserRepositoryImpl::class.java.simpleName
    }
}
