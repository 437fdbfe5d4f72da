package com.lordeza.android.ui.group.user.owner.added

import io.reactivex.functions.Function

internal object TrimFilterMapper : Function<String, String> {
    /**
     * Input is judged without outer whitespace, so " ab " is checked as "ab".
     */
    override fun apply(t: String): String = t.trim()
}
