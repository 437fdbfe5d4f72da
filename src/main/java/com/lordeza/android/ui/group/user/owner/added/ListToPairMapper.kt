/*
 * Pairs a loaded user list with a null error to mark the load as successful.
 */
package com.lordeza.android.ui.group.user.owner.added

import app.model.GroupUser
import rx.functions.Func1

internal object ListToPairMapper : Func1<List<GroupUser>, Pair<List<GroupUser>, Error?>> {
    override fun call(result: List<GroupUser>): Pair<List<GroupUser>, Error?> = result to null
}
