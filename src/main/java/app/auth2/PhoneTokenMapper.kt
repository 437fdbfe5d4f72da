package app.auth2

import com.lordeza.android.api.dto.AuthTokenPhoneDto
import i.Observable
import i.b.Function

internal object PhoneTokenMapper : Function<AuthTokenPhoneDto, Observable<Int>> {

    /**
     * The DTO is ignored; every call returns Observable.a(1).
     */
    override fun a(dto: AuthTokenPhoneDto): Observable<Int> {

        return Observable.a(1)
    }
}
