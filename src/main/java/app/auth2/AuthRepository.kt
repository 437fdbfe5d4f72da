package app.auth2

import app.auth.AuthResult
import app.model.User
import rx.Observable

/**
 * The signed-in state: credentials, sign-in and sign-out, and the re-auth that API calls go
 * through.
 */
interface AuthRepository {

    /**
     * On an expired or invalid signature the stored login signs in again and the call is retried.
     */
    fun <T> withAuthErrorHandling(observable: Observable<T>): Observable<T>

    fun <T> restoreOnAuthError(observable: Observable<T>): Observable<T>

    fun hasCredentials(): Boolean

    fun isNameMissing(): Boolean

    fun getToken(): String

    fun requestPhoneCode(phone: String): Observable<Int>

    fun signInWithPhone(phone: String, code: String): Observable<AuthResult>

    fun signInWithFacebook(token: String): Observable<AuthResult>

    /**
     * Emits the anonymous user once the device is unregistered and the credentials are cleared.
     */
    fun logout(): Observable<User>

    fun observeAuthChanges(): Observable<Int>
}
