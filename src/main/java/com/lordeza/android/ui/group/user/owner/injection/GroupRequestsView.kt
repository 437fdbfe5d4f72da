/*
 * Defines what the presenter may ask of the screen: progress, errors, item lists, opening or
 * removing a row, setting the filter, and a stream of filter text.
 */
package com.lordeza.android.ui.group.user.owner.injection

import com.lordeza.android.ui.common.ListContent
import rx.Observable

interface GroupRequestsView {
    fun showProgress()
    fun openRequest(item: GroupRequestItemView)
    fun showError(throwable: Throwable)
    fun removeItemAt(position: Int)

    fun hideProgress()
    fun showItems(content: ListContent<GroupRequestItemView>)
    fun filterChanges(): Observable<String>
    fun setFilter(filter: String)
}
