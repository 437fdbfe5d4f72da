/*
 * Turns a freshly obtained FCM token into a registerDevice request. The request sends this
 * device's id with the token, plus the latitude and longitude captured when the function was
 * built.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import com.lordeza.android.api.dto.TokenSendDto
import app.model.Point
import rx.Observable
import rx.functions.Func1

class RegisterTokenFunction(
    private val owner: FcmTokenManager,
    private val location: Point
) : Func1<String, Observable<TokenDto>> {
    override fun call(token: String): Observable<TokenDto> {
        return owner.api.registerDevice(location.latitude,
            location.longitude,
            TokenSendDto(owner.deviceId, token)
        )
    }
}
