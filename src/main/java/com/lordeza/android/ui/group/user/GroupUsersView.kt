/*
 * Contract the presenter uses to drive the group users screen: navigation, loading, list and error
 * display, plus a stream of filter text.
 */
package com.lordeza.android.ui.group.user

import com.lordeza.android.ui.common.ListContent
import rx.Observable

interface GroupUsersView {
    fun setFilterMinLength(minLength: Int)

    fun getFilterValue(): Observable<String>

    fun openOwnProfile()

    fun openUserProfile(userId: String)

    fun requireSignIn()

    fun showLoading()

    fun showContent(users: ListContent<UserViewItem>)

    fun showContent()

    fun showError(error: Throwable)
}
