/*
 * Maps a text to its character count; "abc" gives 3.
 */
package com.lordeza.android.ui.subject

import rx.functions.Func1

internal object ToCountMapper : Func1<String, Int> {
    override fun call(text: String): Int {
        return text.length
    }
}
