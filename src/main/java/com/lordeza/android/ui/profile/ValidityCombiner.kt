/*
 * ANDs the loaded flag with the four field results from submit, so one false, such as an invalid
 * email, stops the save.
 */
package com.lordeza.android.ui.profile

import rx.functions.Func5

object ValidityCombiner : Func5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> {

    override fun call(isUserLoaded: Boolean, isFirstNameValid: Boolean, isLastNameValid: Boolean, isEmailValid: Boolean, isPhoneValid: Boolean): Boolean {
        return isUserLoaded && isFirstNameValid && isLastNameValid && isEmailValid && isPhoneValid
    }
}
