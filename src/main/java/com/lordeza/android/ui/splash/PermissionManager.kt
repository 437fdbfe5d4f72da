/*
 * Answers whether location permission is granted, which the splash status check requires before it
 * starts the location flow.
 */
package com.lordeza.android.ui.splash

interface PermissionManager {
    fun isLocationPermissionGranted(): Boolean
}
