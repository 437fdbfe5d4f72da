/*
 * Dagger module that creates MessageService through ApiClient and binds MessageRepository to the
 * injected MessageRepositoryImpl.
 */
package app.di.session2

import app.api.ApiClient
import app.api.MessageService
import dagger.Module
import dagger.Provides

@Module
class RepositoryModule {
    @Provides
    fun provideApi(apiServiceCreator: ApiClient): MessageService =
        apiServiceCreator.createService(MessageService::class.java)

    @Provides
    fun provideRepository(impl: MessageRepositoryImpl): MessageRepository = impl

}
