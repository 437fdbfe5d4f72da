package com.lordeza.android.ui.group

import rx.functions.Func1

/**
 * Maps to trimmed filter value.
 */
internal object TrimFilter: Func1<String, String> {
    /**
     * A null value throws here.
     */
    override fun call(t: String?): String {
        return t!!.trim()
    }
}
