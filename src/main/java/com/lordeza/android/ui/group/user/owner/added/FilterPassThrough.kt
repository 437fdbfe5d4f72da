/*
 * Keeps the filter string and ignores the Boolean it is combined with.
 */
package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Func2

internal object FilterPassThrough : Func2<String, Boolean, String> {
    override fun call(t1: String, t2: Boolean): String = t1
}
