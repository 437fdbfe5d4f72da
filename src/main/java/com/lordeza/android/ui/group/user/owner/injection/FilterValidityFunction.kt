package com.lordeza.android.ui.group.user.owner.injection

import io.reactivex.functions.Function

class FilterValidityFunction(private val presenter: GroupOwnerRequestsPresenter)
    : Function<String, Boolean> {

    override fun apply(it: String): Boolean = isValidFilter(it)

    /**
     * The exact opposite of FilterConsumer's check: the filter is empty or has at least retryLimit
     * characters.
     */
    private fun isValidFilter(s: String) = s.length >= presenter.retryLimit || s.isEmpty()
}
