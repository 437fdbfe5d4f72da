package app.auth2

import com.lordeza.android.api.dto.AuthTokenSocialDto
import i.b.Function

/**
 * Only the token string passes on; other DTO fields are dropped.
 */
internal object TokenExtractor : Function<AuthTokenSocialDto, String> {

    override fun a(dto: AuthTokenSocialDto): String = dto.token
}
