/*
 * Func1 that takes a new FCM token string and calls updateDevice with the stored token's id, the
 * location's latitude and longitude, and a TokenSendDto pairing the service's deviceId with that
 * token.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import com.lordeza.android.api.dto.TokenSendDto
import rx.functions.Func1
import rx.Observable
import app.model.Point

internal class TokenUpdateMapper(private val service: FcmTokenManager,
                                 private val token: TokenDto,
                                 private val location: Point) : Func1<String, Observable<TokenDto>> {

    override fun call(t: String) = sendToken(t)

    private fun sendToken(fcmToken: String) =
        service.api.updateDevice(token.id, location.latitude, location.longitude,
                    TokenSendDto(service.deviceId, fcmToken))

}
