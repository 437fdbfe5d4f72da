/*
 * Accepts a filter that is empty or at least minFilterLength long; with a minimum of 3, "ab" fails
 * while "" and "abc" pass.
 */
package com.lordeza.android.ui.group.user

internal class FilterLengthPredicate(private val presenter: GroupUsersPresenter) {

    fun isFilterAcceptable(filterValue: String) =
        when {
            filterValue.length >= presenter.minFilterLength ->
                true
            filterValue.isEmpty() ->
                true
            else ->
                false
        }
}
