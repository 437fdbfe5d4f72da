/*
 * Error passed to the view when read-storage permission is denied.
 */
package com.lordeza.android.ui.signup.avatar

class StorageRequiredError : Error()
