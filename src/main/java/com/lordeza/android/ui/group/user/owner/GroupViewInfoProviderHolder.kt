/*
 * Hands out the wrapped implementation typed as the GroupViewInfoProvider interface.
 */
package com.lordeza.android.ui.group.user.owner

class GroupViewInfoProviderHolder(private val impl: GroupViewInfoProviderImpl) {
    fun getProvider(): GroupViewInfoProvider {
        return impl
    }
}
