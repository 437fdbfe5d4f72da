/*
 * Defines what the signup presenter needs from its screen: setters for shown values, one
 * Observable per text field that the presenter trims and validates, per-field error display that
 * the presenter calls with null on success, and progress, enablement and close controls.
 */
package com.lordeza.android.ui.signup

import android.net.Uri
import com.lordeza.android.ui.common.ProcessDialogArgs
import com.lordeza.android.ui.common.ReasonedError
import rx.Observable

interface SignupView {
    fun showAvatar(avatarUri: Uri?)
    fun setAvatar(uri: Uri?)
    fun setEmail(email: String)
    fun setPhone(phone: String)
    fun firstNameInput(): Observable<ProcessDialogArgs>
    fun lastNameInput(): Observable<ProcessDialogArgs>
    fun emailInput(): Observable<ProcessDialogArgs>
    fun phoneInput(): Observable<ProcessDialogArgs>
    fun showFirstNameError(error: ReasonedError?)
    fun showLastNameError(error: ReasonedError?)
    fun showPhoneError(error: ReasonedError?)
    fun showEmailError(error: ReasonedError?)
    fun showAvatarError(error: Error?)
    fun showError(error: Throwable)
    fun showProgress()
    fun hideProgress()
    fun setEnabled(enabled: Boolean)
    fun close()
}
