/*
 * Trims the query text, so edits that only add leading or trailing spaces count as the same query
 * downstream.
 */
package com.lordeza.android.ui.group

import rx.functions.Func1

internal object QueryTrimmer : Func1<String, String> {
    override fun call(it: String): String = it.trim()
}
