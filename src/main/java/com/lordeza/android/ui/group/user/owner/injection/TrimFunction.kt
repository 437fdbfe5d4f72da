package com.lordeza.android.ui.group.user.owner.injection

import io.reactivex.functions.Function

object TrimFunction : Function<String, String> {

    /**
     * Strips leading and trailing whitespace, so an all-blank query becomes empty.
     */
    override fun apply(it: String): String = it.trim()
}
