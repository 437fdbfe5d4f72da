/*
 * Builds the user API service with the ApiClient and exposes UserRepositoryImpl as the
 * UserRepository implementation.
 */
package app.di.messaging

import app.api.ApiClient
import app.api.UserService

class UserModule {

    fun provideUserService(apiServiceCreator: ApiClient): UserService {
        return apiServiceCreator.createService(UserService::class.java)
    }

    fun provideUserRepository(impl: UserRepositoryImpl): UserRepository = impl
}
