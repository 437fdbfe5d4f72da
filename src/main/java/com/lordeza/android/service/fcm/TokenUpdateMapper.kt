package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import com.lordeza.android.api.dto.TokenSendDto
import i.b.o
import i.h_2
import app.model.Point

internal class TokenUpdateMapper(private val service: FcmTokenManager,
                                 private val token: TokenDto,
                                 private val location: Point) : o<String, h_2<TokenDto>> {

    override fun a(t: String) = sendToken(t)

    /**
     * Sends the new FCM token with this device id to the entry for token.id, along with the given
     * location.
     */
    private fun sendToken(fcmToken: String) =
        service.api.updateDevice(token.id, location.latitude, location.longitude,
                    TokenSendDto(service.deviceId, fcmToken))

}
