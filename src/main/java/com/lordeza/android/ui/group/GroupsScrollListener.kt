/*
 * Reports the last visible row position to the presenter on downward scrolls only, which feeds its
 * load-more check. Upward scrolls and horizontal-only scrolls report nothing.
 */
package com.lordeza.android.ui.group

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GroupsScrollListener(
    private val activity: GroupsSelectionActivity,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) activity.presenter.setScrollPosition(
            layoutManager.findLastVisibleItemPosition()
        )
    }
}
