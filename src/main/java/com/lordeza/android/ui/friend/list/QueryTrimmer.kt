package com.lordeza.android.ui.friend.list

/**
 * Strips surrounding whitespace; a blank query becomes empty and matches everyone.
 */
internal object QueryTrimmer : i.b.o<String, String> {

    override fun a(s: String): String = s.trim()
}
