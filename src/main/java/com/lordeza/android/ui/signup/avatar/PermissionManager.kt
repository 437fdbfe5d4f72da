/*
 * Checks and requests the camera and read-storage permissions that the presenter needs.
 */
package com.lordeza.android.ui.signup.avatar

interface PermissionManager {
    fun hasCameraPermission(): Boolean
    fun requestCameraPermission()
    fun hasReadStoragePermission(): Boolean
    fun requestReadStoragePermission()
}
