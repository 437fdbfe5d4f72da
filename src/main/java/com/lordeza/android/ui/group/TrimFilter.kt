package com.lordeza.android.ui.group

import i.b.o

/**
 * Maps to trimmed filter value.
 */
internal object TrimFilter: o<String, String> {
    /**
     * A null value throws here.
     */
    override fun a(t: String?): String {
        return t!!.trim()
    }
}
