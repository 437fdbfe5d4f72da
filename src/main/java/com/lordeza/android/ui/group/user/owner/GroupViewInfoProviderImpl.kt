/*
 * Keeps the active flag in memory; it stays false until setActive is called.
 */
package com.lordeza.android.ui.group.user.owner

class GroupViewInfoProviderImpl : GroupViewInfoProvider {
    private var active: Boolean = false

    override fun isActive(): Boolean {
        return active
    }

    override fun setActive(_active: Boolean) {
        active = _active
    }
}
