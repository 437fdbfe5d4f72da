/*
 * Builds the changed-fields user against the loaded one and sends it only when hasChanges is true;
 * otherwise it re-emits the original, so AvatarCleanupConsumer still runs.
 */
package com.lordeza.android.ui.profile

import app.model.User
import rx.Observable
import rx.functions.Func1

class SaveUserFunction(private val presenter: ProfilePresenter) : Func1<Boolean, Observable<User>> {

    override fun call(isValid: Boolean): Observable<User> {
        // submit lets the chain continue only when user was non-null.
        val original = presenter.user ?: throw NullPointerException()
        val updated = presenter.buildUpdatedUser(original)

        // Send an update only when something was changed
        if (presenter.hasChanges(updated)) {
            return presenter.userService.updateUser(updated)
        }

        return Observable.just(original)
    }
}
