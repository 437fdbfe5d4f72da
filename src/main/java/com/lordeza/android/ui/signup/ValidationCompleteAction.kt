/*
 * Discards the five validity flags from the onStart zip, whose subscription runs only for the
 * validators' side effects of showing or clearing errors.
 */
package com.lordeza.android.ui.signup

import rx.functions.Func5

internal object ValidationCompleteAction : Func5<Boolean, Boolean, Boolean, Boolean, Boolean, Unit> {
    override fun call(
        isAvatarOkay: Boolean,
        isFirstNameValid: Boolean,
        isLastNameValid: Boolean,
        isEmailValid: Boolean,
        isPhoneValid: Boolean
    ) {
        /** noop */
    }
}
