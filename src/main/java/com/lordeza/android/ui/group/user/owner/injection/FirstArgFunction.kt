/*
 * Merges a string and a boolean by returning the string and dropping the boolean.
 */
package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Func2

object FirstArgFunction : Func2<String, Boolean, String> {

    override fun call(s: String, b: Boolean): String = keepString(s, b)

    private fun keepString(s: String, b: Boolean) = s
}
