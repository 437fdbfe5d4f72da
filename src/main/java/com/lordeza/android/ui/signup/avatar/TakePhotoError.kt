/*
 * Error that the view reports as a failure to take a photo.
 */
package com.lordeza.android.ui.signup.avatar

class TakePhotoError : Error()
