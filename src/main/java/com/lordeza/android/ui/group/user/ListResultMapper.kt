/*
 * Wraps a loaded page as a result with no error.
 */
package com.lordeza.android.ui.group.user

import app.model.GroupUser

internal object ListResultMapper {

    fun toResultList(groups: List<GroupUser>): Pair<List<GroupUser>, Error?> = Pair(groups, null)
}
