package app.auth2

import com.lordeza.android.api.dto.AuthTokenPhoneDto
import rx.Observable
import rx.functions.Func1

internal object PhoneTokenMapper : Func1<AuthTokenPhoneDto, Observable<Int>> {

    /**
     * The DTO is ignored; every call returns Observable.just(1).
     */
    override fun call(dto: AuthTokenPhoneDto): Observable<Int> {

        return Observable.just(1)
    }
}
