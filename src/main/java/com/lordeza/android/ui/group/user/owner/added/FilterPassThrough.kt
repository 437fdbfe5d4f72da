package com.lordeza.android.ui.group.user.owner.added

import io.reactivex.functions.BiFunction

/**
 * Keeps the filter text and drops the Boolean it was paired with.
 */
internal object FilterPassThrough : BiFunction<String, Boolean, String> {
    override fun apply(t1: String, t2: Boolean): String = t1
}
