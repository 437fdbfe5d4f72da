/*
 * Reduces the five field results that submit zips together into one form-valid flag, true only
 * when every field passed, so a single false, such as a missing avatar, blocks the save.
 */
package com.lordeza.android.ui.signup

import rx.functions.Func5

internal object FormValidityCombiner : Func5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> {
    override fun call(
        isAvatarOkay: Boolean,
        isFirstNameValid: Boolean,
        isLastNameValid: Boolean,
        isEmailValid: Boolean,
        isPhoneValid: Boolean
    ): Boolean {
        return isAvatarOkay
            && isFirstNameValid
            && isLastNameValid
            && isEmailValid
            && isPhoneValid
    }
}
