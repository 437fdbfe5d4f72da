/*
 * Wraps a successful list with a null error, so successes match the (empty list, Error) pair
 * produced on failure.
 */
package com.lordeza.android.ui.group.user.owner.injection

import app.model.GroupRequest
import rx.functions.Func1

object RequestListMapper : Func1<List<GroupRequest>, Pair<List<GroupRequest>, Error?>> {

    override fun call(t: List<GroupRequest>): Pair<List<GroupRequest>, Error?> {
        return toRequestListPair(t)
    }

    fun toRequestListPair(groupRequests: List<GroupRequest>): Pair<List<GroupRequest>, Error?> {
        return Pair(groupRequests, null)
    }
}
