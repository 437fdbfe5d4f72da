/*
 * Contract that the presenter drives: it reads filter text from filterChanges and pushes back
 * loading state, list content, errors, rejections and profile navigation.
 */
package com.lordeza.android.ui.group.user.owner.added

import com.lordeza.android.ui.common.ListContent
import rx.Observable

interface AddedUsersView {

    val filterChanges: Observable<String>

    fun setFilterMinLength(minLength: Int)

    fun showLoading()

    fun hideLoading()

    fun showUsers(usersList: ListContent<AddedUsersItemView>)

    fun showRejectedUser(user: AddedUsersItemView)

    fun openFriendProfile(friendId: String)

    fun showError(throwable: Throwable)
}
