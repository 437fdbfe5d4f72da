package com.lordeza.android.ui.group.user

import com.lordeza.android.ui.common.ListContent
import i.h_2

/**
 * Screen contract for a group's member list; the presenter calls these to update it.
 */
interface GroupUsersView {
    fun setFilterMinLength(minLength: Int)

    fun getFilterValue(): h_2<String>

    fun openOwnProfile()

    fun openUserProfile(userId: String)

    fun requireSignIn()

    fun showLoading()

    fun showContent(users: ListContent<UserViewItem>)

    fun showContent()

    fun showError(error: Throwable)
}
