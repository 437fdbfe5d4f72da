package app.auth2

import app.auth.AuthResult
import app.model.Point
import com.lordeza.android.api.dto.SignInSocialDto
import i.Observable
import i.a.b.AndroidSchedulers
import i.b.Function
import i.f.Schedulers

/**
 * Class that handles user authentication on api side.
 * First it gets auth token from api, saves it locally and returns
 * a
 * [AuthResult] object as a result.
 * */
internal class SocialSignInUseCase(
        val repository: AuthRepositoryImpl,
        private val socialToken: String
) : Function<Point, Observable<AuthResult>> {

    override fun a(point: Point): Observable<AuthResult> {

        return signIn(point)
    }

    /**
     * The point supplies only latitude and longitude. The social token is fixed at construction,
     * so one instance serves one token.
     */
    private fun signIn(point: Point): Observable<AuthResult> {

        val signInData = SignInSocialDto(
                token = socialToken
        )

        // TokenRefresher ignores the token it receives, so TokenSaver is the only step that keeps
        // it. Moving the save after refresh would lose the token.
        return repository.authApi.signInSocial(
                lat = point.latitude,
                lng = point.longitude,
                dto = signInData
        )

                // Map into token
                .e(TokenExtractor)

                // Save token
                .b(TokenSaver(this))

                .d(TokenRefresher(this))

                // Clear credentials in case of error
                .a(TokenClearer(this))

                // Map errors into [AuthResult] object
                .f(ErrorToResultMapper(this))

                // Reset auth state after response was processed
                .b(SignInResultConsumer(this))

                .b(Schedulers.b())
                .a(AndroidSchedulers.a())
    }
}
