/*
 * Func1 that turns a possibly null TokenDto into an AuthResult stream. A non-null token goes
 * through the owner's sendToken; a null one yields one default AuthResult immediately.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import rx.functions.Func1
import rx.Observable
import app.auth.AuthResult

internal class SubscribeTokenMapper(private val owner: FcmTokenManager) : Func1<TokenDto?, Observable<AuthResult>> {

    override fun call(t: TokenDto?) = subscribeToken(t)

    private fun subscribeToken(dto: TokenDto?): Observable<AuthResult> {
        if (dto != null) {
            return owner.sendToken(dto)
        }
        return Observable.just(AuthResult())
    }

}
