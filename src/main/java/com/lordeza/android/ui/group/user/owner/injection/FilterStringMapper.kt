package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Func1

object FilterStringMapper : Func1<String, Pair<String?, Int>> {

    override fun call(t: String): Pair<String?, Int> {
        return toFilterPair(t)
    }

    // An empty filter means "no filter"; a new filter always starts from page 0.
    fun toFilterPair(filterValue: String): Pair<String?, Int> {
        // An empty string becomes null so that "no filter" has one form downstream.
        val safeValue = if (filterValue.isNotEmpty()) filterValue else null
        return Pair(safeValue, 0)
    }
}
