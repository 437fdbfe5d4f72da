package com.lordeza.android.ui.group

import rx.functions.Func2

/**
 * Keeps the filter value and ignores the second value.
 */
internal object FirstValueCombiner2: Func2<String, Boolean, String> {
    /**
     * The Boolean is ignored. Only the filter value passes on.
     */
    override fun call(t1: String?, t2: Boolean?): String? {
        return t1
    }
}
