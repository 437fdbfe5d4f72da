/*
 * Maps each avatar emission to the presenter's avatar check, which ignores the emitted Uri and
 * reads the stored avatarUri.
 */
package com.lordeza.android.ui.signup

import android.net.Uri
import rx.Observable
import rx.functions.Func1

internal class AvatarValidator(private val presenter: SignupPresenter) :
    Func1<Uri?, Observable<Boolean>> {
    override fun call(avatarUri: Uri?): Observable<Boolean> {
        return presenter.validateAvatar()
    }
}
