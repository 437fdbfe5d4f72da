package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Func1

class FilterValidityFunction(private val presenter: GroupOwnerRequestsPresenter)
    : Func1<String, Boolean> {

    override fun call(it: String): Boolean = isValidFilter(it)

    /**
     * The exact opposite of FilterConsumer's check: the filter is empty or has at least minFilterLength
     * characters.
     */
    private fun isValidFilter(s: String) = s.length >= presenter.minFilterLength || s.isEmpty()
}
