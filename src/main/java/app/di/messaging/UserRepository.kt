/*
 * Declares the user operations: loading, checking confirmation and notifications, updating,
 * authenticating and clearing the cached user.
 */
package app.di.messaging

import app.auth.AuthResult
import app.model.User
import rx.Observable

interface UserRepository {

    /**
     * A null id, the default, loads the current user.
     */
    fun loadUser(userId: String? = null): Observable<User>

    fun isUserConfirmed(): Observable<Boolean>

    fun isNotificationsEnabled(): Observable<Boolean>

    fun updateUser(user: User): Observable<User>

    fun authenticate(isMember: Boolean): Observable<AuthResult>

    fun clearUser()
}
