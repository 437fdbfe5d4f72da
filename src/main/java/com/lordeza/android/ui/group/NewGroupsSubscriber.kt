package com.lordeza.android.ui.group

import app.model.Group
import com.lordeza.android.ui.common.Quadruple
import i.b.b_2

/**
 * Adds new loaded groups to collected list.
 */
internal class NewGroupsSubscriber(private val presenter: GroupListPresenter): b_2<Quadruple<List<Group>, Error?, String?, Boolean>> {
    override fun a(t: Quadruple<List<Group>, Error?, String?, Boolean>) {
        // Skips groups already collected, as judged by equals, so overlapping pages add no
        // duplicates. Arrival order is kept.
        for (group in t.first) {
            if (!presenter.groups.contains(group)) {
                presenter.groups.add(group)
            }
        }
    }
}
