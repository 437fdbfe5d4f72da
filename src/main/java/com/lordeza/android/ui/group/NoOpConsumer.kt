package com.lordeza.android.ui.group

import app.auth.AuthResult
import i.b.b_2

/**
 * Follow results are ignored, so success does not change the list.
 */
object NoOpConsumer : b_2<AuthResult> {
    override fun a(r: AuthResult?) = Unit
}
