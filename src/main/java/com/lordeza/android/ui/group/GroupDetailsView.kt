/*
 * GroupPresenter calls showLoading before each load, then either the detail setters followed by
 * showContent, or showError. showRole also receives 0 for any request status other than those of
 * roles 1 and 2, and hideJoinButton is called for every role except 2.
 */
package com.lordeza.android.ui.group

import android.net.Uri
import app.model.Point

/**
 * The group screen as GroupPresenter drives it. Roles: 1 member, 2 may join, 3 owner.
 */
interface GroupDetailsView {
    fun showLoading()
    fun showContent()
    fun showError(error: Throwable)
    fun showTitle(value: String)
    fun showDescription(description: String?)
    fun showGroupType(type: String?)
    fun showAvatar(uri: Uri?)
    fun showArea(areaPoints: ArrayList<Point>)
    fun showRole(role: Int)
    fun hideJoinButton()
    fun openAvatarEdit(uri: Uri?)
    fun openAvatarView(uri: Uri?)
    fun openGroupUsers(groupId: String)
    fun openGroupOwner(groupId: String)
}
