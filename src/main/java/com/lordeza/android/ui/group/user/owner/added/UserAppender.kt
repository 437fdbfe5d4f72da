/*
 * Adds each user of a loaded page to the presenter's users list unless an equal user is already
 * there, so overlapping pages add no duplicates.
 */
package com.lordeza.android.ui.group.user.owner.added

import app.model.GroupUser
import com.lordeza.android.ui.common.Quadruple

internal class UserAppender(
        private val presenter: AddedUsersPresenter
) {
    fun appendUsers(page: Quadruple<List<GroupUser>, Error?, String?, Boolean>) {
        page.first.forEach {
            if (!presenter.users.contains(it)) {
                presenter.users.add(it)
            }
        }
    }
}
