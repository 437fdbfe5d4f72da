/*
 * Trims surrounding whitespace, so blank input becomes an empty filter.
 */
package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Func1

internal object TrimFilterMapper : Func1<String, String> {
    override fun call(t: String): String = t.trim()
}
