/*
 * Receives a permission dialog's button press, tagged with its request code.
 */
package com.lordeza.android.ui.common

interface PermissionRequiredDialogCallback {

    fun onPositiveClick(requestCode: Int)

    fun onNegativeClick(requestCode: Int)
}
