/*
 * Error passed to the view when no gallery picker can be launched.
 */
package com.lordeza.android.ui.signup.avatar

class PickImageError : Error()
