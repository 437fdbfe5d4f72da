/*
 * Same screen contract as GroupListView, minus opening a group and scrolling to a position.
 */
package com.lordeza.android.ui.group

import com.lordeza.android.ui.common.ListContent
import rx.Observable

interface GroupsView {
    fun showProgress()
    fun showError(throwable: Throwable)
    fun showCount(count: Int)
    fun hideProgress()
    fun showGroups(content: ListContent<GroupItemView>)
    fun getQueryObservable(): Observable<String>
    fun showLoginScreen()
    fun showGroupsScreen()
}
