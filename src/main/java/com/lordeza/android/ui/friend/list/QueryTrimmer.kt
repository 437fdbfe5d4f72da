/*
 * Trims surrounding whitespace from search text before it is filtered.
 */
package com.lordeza.android.ui.friend.list

internal object QueryTrimmer : rx.functions.Func1<String, String> {

    override fun call(s: String): String = s.trim()
}
