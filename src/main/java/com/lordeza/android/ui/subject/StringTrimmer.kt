/*
 * Rx mapping function that strips leading and trailing whitespace from text.
 */
package com.lordeza.android.ui.subject

import rx.functions.Func1

internal object StringTrimmer : Func1<String, String> {
    override fun call(text: String): String {
        return text.trim()
    }
}
