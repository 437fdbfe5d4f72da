/*
 * Exposes a UIGroupViewInfoImpl through its interface, returning the same instance on every call.
 */
package com.lordeza.android.ui.group

class UIGroupViewInfoHolder(private val impl: UIGroupViewInfoImpl) {
    fun getUiGroupViewInfo(): UIGroupViewInfo = impl
}
