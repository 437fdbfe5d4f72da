/*
 * Shared visibility flag, set true in onStart and false in onStop.
 */
package com.lordeza.android.ui.group

interface UIGroupViewInfo {
    var isVisible: Boolean
}
