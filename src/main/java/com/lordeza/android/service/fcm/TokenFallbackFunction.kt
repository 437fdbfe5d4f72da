/*
 * Chooses a branch from the lookup result: a found TokenDto goes to refreshToken, null goes to
 * registerNewToken, and the chosen Observable is flattened in.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import app.di.EmptyResult
import rx.Observable
import rx.functions.Func1

class TokenFallbackFunction(private val owner: FcmTokenManager) : Func1<TokenDto?, Observable<EmptyResult>> {
    override fun call(token: TokenDto?): Observable<EmptyResult> {
        return token?.let(owner::refreshToken) ?: owner.registerNewToken()
    }
}
