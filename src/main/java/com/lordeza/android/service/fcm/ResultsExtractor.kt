/*
 * Unwraps a PaginableResponse to its results list so that DeviceTokenFinder can search the entries
 * of that response.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.api.dto.PaginableResponse
import com.lordeza.android.api.dto.TokenDto
import rx.functions.Func1

class ResultsExtractor : Func1<PaginableResponse<TokenDto>, List<TokenDto>> {
    override fun call(response: PaginableResponse<TokenDto>): List<TokenDto> {
        return response.results
    }
}
