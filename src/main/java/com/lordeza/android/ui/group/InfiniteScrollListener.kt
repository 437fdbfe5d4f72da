package com.lordeza.android.ui.group

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the last visible row on downward scrolls, so the presenter can fetch the next page.
 */
internal class InfiniteScrollListener(
    private val activity: GroupsActivity,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) activity.getPresenter().updatePosition(layoutManager.findLastVisibleItemPosition())
    }
}
