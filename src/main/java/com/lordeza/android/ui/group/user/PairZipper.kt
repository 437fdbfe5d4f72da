/*
 * Pairs each group user with a user value for zip.
 */
package com.lordeza.android.ui.group.user

import app.model.GroupUser
import app.model.User

internal object PairZipper {

    fun pairOf(u1: GroupUser, u2: User?) = Pair(u1, u2)
}
