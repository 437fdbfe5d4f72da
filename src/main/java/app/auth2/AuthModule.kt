package app.auth2

import app.api.ApiClient
import app.api.AuthService
import app.api.UserService
import rx.subjects.PublishSubject

/**
 * Provides the auth parts. The subject that tells of auth changes is the Application's one, shared
 * by every component.
 */
class AuthModule(private val subscriptions: PublishSubject<Int>) {

    fun provideAuthService(client: ApiClient): AuthService = client.createService(AuthService::class.java)

    fun provideUserService(client: ApiClient): UserService = client.createService(UserService::class.java)

    fun provideAuthRepository(impl: DefaultAuthRepository): AuthRepository = impl

    fun provideAuthUserChange(): PublishSubject<Int> = subscriptions
}
