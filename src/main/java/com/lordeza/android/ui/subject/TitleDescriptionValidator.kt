/*
 * Combines the title and description flags with logical AND, as a Func2 for operators that merge
 * two Boolean streams into one.
 */
package com.lordeza.android.ui.subject

import rx.functions.Func2

internal object TitleDescriptionValidator : Func2<Boolean, Boolean, Boolean> {
    override fun call(isTitleOkay: Boolean, isDescOkay: Boolean): Boolean {
        return isTitleAndDescriptionOkay(isTitleOkay, isDescOkay)
    }

    private fun isTitleAndDescriptionOkay(isTitleOkay: Boolean, isDescOkay: Boolean): Boolean {
        return isTitleOkay && isDescOkay
    }
}
