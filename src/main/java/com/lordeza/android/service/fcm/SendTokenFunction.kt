/*
 * Called with a token string, it requests unregisterDevice for the stored TokenDto's id, using the
 * latitude and longitude captured at construction.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import app.di.EmptyResult
import app.model.Point
import rx.Observable
import rx.functions.Func1

class SendTokenFunction(
    private val owner: FcmTokenManager,
    private val token: TokenDto,
    private val location: Point
) : Func1<String, Observable<EmptyResult>> {
    override fun call(token: String): Observable<EmptyResult> {
        return owner.api.unregisterDevice(this.token.id, location.latitude, location.longitude)
    }
}
