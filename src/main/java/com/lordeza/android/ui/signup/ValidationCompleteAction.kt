package com.lordeza.android.ui.signup

import io.reactivex.functions.Function5

/**
 * Combiner required by zip. The validation side effects already happened in each source's flatMap.
 */
internal object ValidationCompleteAction : Function5<Boolean, Boolean, Boolean, Boolean, Boolean, Unit> {
    override fun apply(
        isAvatarOkay: Boolean,
        isFirstNameValid: Boolean,
        isLastNameValid: Boolean,
        isEmailValid: Boolean,
        isPhoneValid: Boolean
    ) {
        /** noop */
    }
}
