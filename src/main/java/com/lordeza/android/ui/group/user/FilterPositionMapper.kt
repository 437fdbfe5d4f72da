/*
 * Builds a next-page request from the presenter's last accepted filter, null when empty, and the
 * given offset.
 */
package com.lordeza.android.ui.group.user

internal class FilterPositionMapper(private val presenter: GroupUsersPresenter) {

    fun toFilterPage(position: Int) =
        Pair(
            if (presenter.filterValue.isNotEmpty()) {
                presenter.filterValue
            } else {
                null
            },
            position
        )
}
