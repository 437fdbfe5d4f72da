/*
 * Callbacks that the confirmation presenter and its consumers use to drive the screen.
 */
package com.lordeza.android.ui.activation

interface ConfirmationNeedsView {
    fun showNotActivatedDialog()
    fun showError(error: Throwable)
    fun finishWithResult(success: Boolean)

}
