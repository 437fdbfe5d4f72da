package com.lordeza.android.ui.group

import i.b.o

internal class MinLengthPairMapper(private val presenter: GroupListPresenter): o<Int, Pair<String?, Int>> {
    override fun a(t: Int): Pair<String?, Int> {
        // The incoming Int is the start offset. The query is read at call time, and an empty query
        // becomes null.
        return Pair(if (presenter.query.isNotEmpty()) presenter.query else null, t)
    }
}
