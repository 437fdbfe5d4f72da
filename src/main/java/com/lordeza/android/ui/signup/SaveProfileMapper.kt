package com.lordeza.android.ui.signup

import app.model.User
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Builds the User from the presenter's current fields. The avatar is sent as a local path, or null
 * if none is set, and admin is always false.
 */
internal class SaveProfileMapper(private val presenter: SignupPresenter) :
    Function<Boolean, Observable<User>> {
    override fun apply(isValid: Boolean): Observable<User> {
        val userService = presenter.userService

        val user = User(
            _id = presenter.userId,
            firstName = presenter.firstName,
            lastName = presenter.lastName,
            phone = presenter.phone,
            email = presenter.email,
            avatar = presenter.avatarUri?.path,
            admin = false
        )

        return userService.updateUser(user)
    }
}
