package app.auth2

import app.auth.AuthResult
import app.model.Point
import com.lordeza.android.api.dto.SignInSocialDto
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Class that handles user authentication on api side.
 * First it gets auth token from api, saves it locally and returns
 * a
 * [AuthResult] object as a result.
 * */
internal class SocialSignInUseCase(
        val repository: DefaultAuthRepository,
        private val socialToken: String
) : Func1<Point, Observable<AuthResult>> {

    override fun call(point: Point): Observable<AuthResult> {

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
        return repository.authApi.signInWithSocial(
                lat = point.latitude,
                lon = point.longitude,
                body = signInData
        )

                // Map into token
                .map(TokenExtractor)

                // Save token
                .doOnNext(TokenSaver(this))

                .flatMap(TokenRefresher(this))

                // Clear credentials in case of error
                .doOnError(TokenClearer(this))

                // Map errors into [AuthResult] object
                .onErrorResumeNext(ErrorToResultMapper(this))

                // Reset auth state after response was processed
                .doOnNext(SignInResultConsumer(this))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
