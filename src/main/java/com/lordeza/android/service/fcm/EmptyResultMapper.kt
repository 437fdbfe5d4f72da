/*
 * Discards a TokenDto and emits a new EmptyResult, ending the registration chain in
 * FcmTokenManager.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.TokenDto
import app.di.EmptyResult
import rx.functions.Func1

object EmptyResultMapper : Func1<TokenDto, EmptyResult> {
    override fun call(dto: TokenDto): EmptyResult {
        return EmptyResult()
    }
}
