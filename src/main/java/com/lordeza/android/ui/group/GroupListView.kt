/*
 * Contract the presenter drives: progress, errors, count and list content, the search query
 * stream, opening a group, login or groups screen, and scrolling to an item.
 */
package com.lordeza.android.ui.group

import app.model.Group
import com.lordeza.android.ui.common.ListContent
import rx.Observable

interface GroupListView {
    fun showProgress()
    fun showError(throwable: Throwable)
    fun showCount(count: Int)
    fun hideProgress()
    fun showGroups(content: ListContent<GroupItemView>)
    fun getQueryObservable(): Observable<String>
    fun openGroup(group: Group)
    fun scrollToPosition(position: Int)
    fun showLoginScreen()
    fun showGroupsScreen()
}
