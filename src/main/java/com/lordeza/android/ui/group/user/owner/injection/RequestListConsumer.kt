/*
 * Merges one loaded batch into presenter.requests. Each request is appended in order unless
 * contains already finds an equal one, which also skips duplicates within the batch; the error,
 * filter and flag are ignored.
 */
package com.lordeza.android.ui.group.user.owner.injection

import app.model.GroupRequest
import com.lordeza.android.ui.common.Quadruple
import rx.functions.Action1

class RequestListConsumer(
    private val presenter: GroupOwnerRequestsPresenter
) : Action1<Quadruple<List<GroupRequest>, Error?, String?, Boolean>> {

    override fun call(result: Quadruple<List<GroupRequest>, Error?, String?, Boolean>) {
        addNewRequests(result)
    }

    fun addNewRequests(result: Quadruple<List<GroupRequest>, Error?, String?, Boolean>) {
        for (request in result.first) {
            if (!presenter.requests.contains(request)) {
                presenter.requests.add(request)
            }
        }
    }
}
