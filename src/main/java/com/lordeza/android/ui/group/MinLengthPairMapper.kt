/*
 * Builds a load request from the presenter's current query, with empty text becoming null, and
 * uses the incoming number as the start.
 */
package com.lordeza.android.ui.group

import rx.functions.Func1

internal class MinLengthPairMapper(private val presenter: GroupListPresenter): Func1<Int, Pair<String?, Int>> {
    override fun call(t: Int): Pair<String?, Int> {
        return Pair(if (presenter.query.isNotEmpty()) presenter.query else null, t)
    }
}
