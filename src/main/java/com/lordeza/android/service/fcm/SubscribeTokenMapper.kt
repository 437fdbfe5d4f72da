package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import i.b.o
import i.h_2
import app.auth.AuthResult

internal class SubscribeTokenMapper(private val owner: FcmTokenManager) : o<TokenDto?, h_2<AuthResult>> {

    override fun a(t: TokenDto?) = subscribeToken(t)

    private fun subscribeToken(dto: TokenDto?): h_2<AuthResult> {
        // A null token skips sending and completes with a default AuthResult instead of failing.
        if (dto != null) {
            return owner.sendTokenFor(dto)
        }
        return h_2.a(AuthResult())
    }

}
