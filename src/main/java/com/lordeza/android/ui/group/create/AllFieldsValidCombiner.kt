/*
 * Func3 that ANDs three validity flags; the result is true only when the title, description and
 * area flags are all true.
 */
package com.lordeza.android.ui.group.create

import rx.functions.Func3

internal object AllFieldsValidCombiner : Func3<Boolean, Boolean, Boolean, Boolean> {
    override fun call(isTitleOkey: Boolean,
                   isDescriptionOkey: Boolean,
                   isAreaOkey: Boolean): Boolean {
        return isTitleOkey && isDescriptionOkey && isAreaOkey
    }
}
