/*
 * Keeps the previous position unless the new one is larger, or is at or past the request count.
 */
package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Func2

class PositionClampFunction(private val presenter: GroupOwnerRequestsPresenter)
    : Func2<Int, Int, Int> {

    override fun call(last: Int, pos: Int): Int {
        return if (pos <= last && presenter.requests.size > pos) {
            last
        } else {
            pos
        }
    }
}
