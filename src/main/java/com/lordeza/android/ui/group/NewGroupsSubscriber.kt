/*
 * Appends each loaded group to the presenter's collected list unless an equal group is already
 * there, so overlapping pages add no duplicates. The error, filter and flag values are ignored.
 */
package com.lordeza.android.ui.group

import app.model.Group
import com.lordeza.android.ui.common.Quadruple
import rx.functions.Action1

/**
 * Adds new loaded groups to collected list.
 */
internal class NewGroupsSubscriber(private val presenter: GroupListPresenter): Action1<Quadruple<List<Group>, Error?, String?, Boolean>> {
    override fun call(t: Quadruple<List<Group>, Error?, String?, Boolean>) {
        for (group in t.first) {
            if (!presenter.groups.contains(group)) {
                presenter.groups.add(group)
            }
        }
    }
}
