package com.lordeza.android.ui.signup

import app.model.User
import rx.Observable
import rx.functions.Func1

/**
 * Builds the User from the presenter's current fields. The avatar is sent as a local path, or null
 * if none is set.
 */
internal class SaveProfileMapper(private val presenter: SignupPresenter) :
    Func1<Boolean, Observable<User>> {
    override fun call(isValid: Boolean): Observable<User> {
        // An invalid form (its errors already shown) saves nothing
        if (!isValid) return Observable.empty()
        val userService = presenter.userService

        val user = User(
            id = presenter.userId,
            firstName = presenter.firstName,
            lastName = presenter.lastName,
            phone = presenter.phone,
            email = presenter.email,
            avatarUrl = presenter.avatarUri?.path
        )

        return userService.updateUser(user)
    }
}
