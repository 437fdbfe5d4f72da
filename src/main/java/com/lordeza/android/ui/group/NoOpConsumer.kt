/*
 * Ignores the result of a successful follow request; errors go to FollowErrorHandler.
 */
package com.lordeza.android.ui.group

import app.auth.AuthResult
import rx.functions.Action1

object NoOpConsumer : Action1<AuthResult> {
    override fun call(r: AuthResult?) = Unit
}
