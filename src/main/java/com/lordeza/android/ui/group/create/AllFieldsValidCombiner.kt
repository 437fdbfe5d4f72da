package com.lordeza.android.ui.group.create

import i.b.q

/**
 * True only when title, description and area are all valid; any false gives false.
 */
internal object AllFieldsValidCombiner : q<Boolean, Boolean, Boolean, Boolean> {
    override fun a(isTitleOkey: Boolean,
                   isDescriptionOkey: Boolean,
                   isAreaOkey: Boolean): Boolean {
        return isTitleOkey && isDescriptionOkey && isAreaOkey
    }
}
