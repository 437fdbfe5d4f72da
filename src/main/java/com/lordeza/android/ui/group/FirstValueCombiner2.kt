package com.lordeza.android.ui.group

import i.b.p

/**
 * Keeps the filter value and ignores the second value.
 */
internal object FirstValueCombiner2: p<String, Boolean, String> {
    /**
     * The Boolean is ignored. Only the filter value passes on.
     */
    override fun a(t1: String?, t2: Boolean?): String? {
        return t1
    }
}
