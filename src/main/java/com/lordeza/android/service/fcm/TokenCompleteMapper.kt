package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import i.b.o
import app.auth.AuthResult

/**
 * Reduces the updated TokenDto to a default AuthResult, dropping its contents.
 */
internal object TokenCompleteMapper : o<TokenDto, AuthResult> {

    override fun a(t: TokenDto) = map(t)

    private fun map(dto: TokenDto) = AuthResult()

}
