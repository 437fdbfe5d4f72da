/*
 * Holds an active flag, which GroupOwnerLifecycleComponent sets true in onStart and false in
 * onStop.
 */
package com.lordeza.android.ui.group.user.owner

interface GroupViewInfoProvider {
    fun isActive(): Boolean
    fun setActive(active: Boolean)
}
