/*
 * Declares what a group screen must show: area points, empty, loading and error states, messages,
 * pictures and their previews, title, subtitle, kind and status, plus keyboard hiding and
 * scrolling to a position.
 */
package com.lordeza.android.ui.group

import android.net.Uri
import app.model.Point
import java.util.ArrayList

interface GroupsView2 {

    fun showGroups(groups: ArrayList<Point>)
    fun showEmpty()
    fun showLoading()
    fun showError(error: Throwable)
    fun showMessage(message: String)
    fun loadPicture(pictureUri: Uri)
    fun showPicture(pictureUri: Uri)
    fun showPicturePreview(pictureUri: Uri)
    fun setTitle(title: String)
    fun setSubtitle(subtitle: String)
    fun setKind(kind: String)
    fun setStatus(status: String)
    fun hideKeyboard()
    fun scrollToPosition(position: Int)
}
