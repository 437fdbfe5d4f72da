/*
 * Combines the title and groups flags with logical AND; the result is true only when both inputs
 * are true.
 */
package com.lordeza.android.ui.subject

import rx.functions.Func2

internal object TitleGroupsValidator : Func2<Boolean, Boolean, Boolean> {

    override fun call(isTitleValid: Boolean, isGroupsOkey: Boolean): Boolean {
        return isTitleAndGroupsValid(isTitleValid, isGroupsOkey)
    }

    private fun isTitleAndGroupsValid(isTitleValid: Boolean, isGroupsOkey: Boolean): Boolean {
        return isTitleValid && isGroupsOkey
    }
}
