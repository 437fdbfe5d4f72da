/*
 * Strips leading and trailing whitespace from each incoming string.
 */
package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Func1

object TrimFunction : Func1<String, String> {

    override fun call(it: String): String = it.trim()
}
