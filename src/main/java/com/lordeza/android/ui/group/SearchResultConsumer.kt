/*
 * Renders each finished page from the presenter's whole accumulated list, then reopens paging. An
 * empty page makes isLoaded false, which sets isLoading and stops further load-more requests until
 * another result arrives.
 */
package com.lordeza.android.ui.group

import app.model.Group
import com.lordeza.android.ui.common.Quadruple
import rx.functions.Action1

internal class SearchResultConsumer(
    private val presenter: GroupsSelectionPresenter
) : Action1<Quadruple<List<Group>, Error?, String?, Boolean>> {

    override fun call(result: Quadruple<List<Group>, Error?, String?, Boolean>) {
        val (_, error, query, isLoaded) = result
        presenter.loadGroups(presenter.groups, error, query, isLoaded)
        presenter.isEndReached = false
        presenter.isLoading = !isLoaded
    }
}
