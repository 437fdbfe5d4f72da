/*
 * Passes a swipe-down refresh on the groups list to the presenter's onRefresh.
 */
package com.lordeza.android.ui.group

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class SwipeRefreshListener(private val activity: GroupsActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() = activity.getPresenter().onRefresh()
}
