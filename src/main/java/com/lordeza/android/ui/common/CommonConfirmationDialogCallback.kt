/*
 * A host activity implements this to learn, by id, which confirmation dialog was accepted or
 * cancelled.
 */
package com.lordeza.android.ui.common

interface CommonConfirmationDialogCallback {
    fun onConfirmationCancelled(confirmationId: Int, fragment: ConfirmationDialogFragment)

    fun onConfirmationAccepted(confirmationId: Int, fragment: ConfirmationDialogFragment)
}
