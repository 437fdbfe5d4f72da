/*
 * Throws for a null or anonymous user, which fails the observable chain it runs in.
 */
package com.lordeza.android.ui.chat

import app.model.User
import rx.functions.Action1

object UserAuthChecker : Action1<User?> {
    override fun call(it: User?) {
        if (it == null || it.isAnonymous) {
            throw IllegalStateException("User not authorized")
        }
    }
}
