package com.lordeza.android.ui.group.user.owner.injection

import io.reactivex.functions.BiFunction

object FirstArgFunction : BiFunction<String, Boolean, String> {

    /**
     * The Boolean is ignored and the string passes through unchanged.
     */
    override fun apply(s: String, b: Boolean): String = keepString(s, b)

    private fun keepString(s: String, b: Boolean) = s
}
