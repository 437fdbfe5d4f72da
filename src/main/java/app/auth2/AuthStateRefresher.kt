package app.auth2

import app.auth.AuthResult
import com.lordeza.android.api.dto.AuthTokenDto
import rx.Observable
import rx.functions.Func1

/**
 * After a re-auth, tells observers of auth changes and lets the call run again.
 */
internal class AuthStateRefresher<T, R>(
        private val handler: AuthRetryHandler<T, R>
) : Func1<AuthTokenDto, Observable<AuthResult>> {
    override fun call(dto: AuthTokenDto): Observable<AuthResult> {
        handler.retryMapper.retryWhen.repository.resetAuthState()
        return Observable.just(AuthResult())
    }
}
