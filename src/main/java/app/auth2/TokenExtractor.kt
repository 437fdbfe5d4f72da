/*
 * Pulls the token string out of a social auth DTO.
 */
package app.auth2

import com.lordeza.android.api.dto.AuthTokenSocialDto
import rx.functions.Func1

internal object TokenExtractor : Func1<AuthTokenSocialDto, String> {

    override fun call(dto: AuthTokenSocialDto): String = dto.token
}
