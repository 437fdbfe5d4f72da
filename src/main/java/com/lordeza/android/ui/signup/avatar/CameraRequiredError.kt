/*
 * Error passed to the view when camera permission is denied.
 */
package com.lordeza.android.ui.signup.avatar

class CameraRequiredError : Error()
