package com.lordeza.android.ui.signup

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The emitted uri is ignored. setAvatar assigns avatarUri before emitting, so the presenter field
 * already holds it.
 */
internal class AvatarValidator(private val presenter: SignupPresenter) :
    Function<Uri?, Observable<Boolean>> {
    override fun apply(avatarUri: Uri?): Observable<Boolean> {
        return presenter.validateAvatar()
    }
}
