/*
 * Mutable visibility flag that stays false until something sets it.
 */
package com.lordeza.android.ui.group

class UIGroupViewInfoImpl : UIGroupViewInfo {
    override var isVisible = false
}
