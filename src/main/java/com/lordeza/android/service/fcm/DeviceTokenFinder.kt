/*
 * Returns the first TokenDto whose deviceId equals the manager's deviceId, or null when none
 * matches or the list is empty.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import rx.functions.Func1

class DeviceTokenFinder(private val owner: FcmTokenManager) : Func1<List<TokenDto>, TokenDto?> {
    override fun call(tokens: List<TokenDto>): TokenDto? {
        return tokens.firstOrNull { it.deviceId == owner.deviceId }
    }
}
