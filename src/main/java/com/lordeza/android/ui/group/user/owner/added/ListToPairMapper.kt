package com.lordeza.android.ui.group.user.owner.added

import app.model.GroupUser
import io.reactivex.functions.Function

internal object ListToPairMapper : Function<List<GroupUser>, Pair<List<GroupUser>, Error?>> {
    /**
     * A loaded list is always paired with a null error.
     */
    override fun apply(result: List<GroupUser>): Pair<List<GroupUser>, Error?> = result to null
}
