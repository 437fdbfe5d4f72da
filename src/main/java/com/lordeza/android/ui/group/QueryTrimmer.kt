package com.lordeza.android.ui.group

import i.b.o

internal object QueryTrimmer : o<String, String> {
    /**
     * Strips surrounding whitespace so padded queries run the same search.
     */
    override fun a(it: String): String = it.trim()
}
