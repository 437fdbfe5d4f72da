/*
 * Func1 that discards the TokenDto it receives and emits a freshly constructed AuthResult in its
 * place.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import rx.functions.Func1
import app.auth.AuthResult

internal object TokenCompleteMapper : Func1<TokenDto, AuthResult> {

    override fun call(t: TokenDto) = map(t)

    private fun map(dto: TokenDto) = AuthResult()

}
