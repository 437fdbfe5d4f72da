/*
 * Appends fetched users to the presenter's list, skipping any it already contains by equals, so
 * overlapping pages add no duplicates.
 */
package com.lordeza.android.ui.group.user

import app.model.GroupUser
import com.lordeza.android.ui.common.Quadruple

internal class NewUsersConsumer(private val presenter: GroupUsersPresenter) {

    fun addNewUsers(users: Quadruple<List<GroupUser>, Error?, String?, Boolean>) {
        users.first.forEach { user ->
            if (!presenter.users.contains(user)) {
                presenter.users.add(user)
            }
        }
    }
}
