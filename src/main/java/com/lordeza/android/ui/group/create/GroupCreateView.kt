/*
 * Contract between the group-creation presenter and its screen: the observe methods expose user
 * input as Observables, and the other methods are commands that update the form, map area,
 * action-mode menu, dialogs or navigation.
 */
package com.lordeza.android.ui.group.create

import android.net.Uri
import app.model.Point
import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import java.util.ArrayList
import java.util.Date

interface GroupCreateView {
    /**
     * GroupTypeMapper turns an unchecked switch into Public and a checked one into Private.
     */
    enum class GroupType {
        Public,
        Private
    }

    /**
     * true reports a successful result to the caller before closing.
     */
    fun finishWithResult(isResultOk: Boolean)
    fun setPhotoPreview(avatarUri: Uri?)
    fun observeTitle(): Observable<ProcessDialogArgs>
    fun setPhoto(avatarUri: Uri?)
    fun hideProgressDialog()
    fun showSavingDialog()
    fun showErrorMessage(error: String)
    fun setDoneEnabled(isEnable: Boolean)
    fun setUndoEnabled(isEnable: Boolean)
    fun showSnackbar(stringResId: Int?)
    fun showFormError(stringResId: Int?)
    fun addAreaPoint(point: Point, zoom: Float)
    fun showFieldError(stringResId: Int?)
    fun setAreaPoints(areaPoints: ArrayList<Point>, isClose: Boolean)
    fun startSignIn()
    fun startConfirmationNeeds()
    fun showConfirmationDialog()
    fun showBannedDialog(bannedTillDate: Date, adminEmail: String)
    fun startActionMode()
    fun finishActionMode()
    fun observeDescription(): Observable<ProcessDialogArgs>
    fun observeGroupType(): Observable<GroupType>
}
