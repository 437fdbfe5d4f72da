/*
 * Renders the presenter's accumulated groups with the result's error and query, clears
 * loadingMore, and sets loading to the inverse of the all-shown flag.
 */
package com.lordeza.android.ui.group

import app.model.Group
import com.lordeza.android.ui.common.Quadruple
import rx.functions.Action1

class ResultConsumer(private val presenter: GroupListPresenter) : Action1<Quadruple<List<Group>, Error?, String?, Boolean>> {
    override fun call(j: Quadruple<List<Group>, Error?, String?, Boolean>) {
        val allShown = j.fourth
        presenter.showResult(presenter.groups, j.second, j.third, allShown)
        presenter.loadingMore = false
        presenter.loading = !allShown
    }
}
