/*
 * Builds the subject and search service clients from a shared ApiClient, and exposes
 * SubjectRepositoryImpl under its SubjectRepository interface.
 */
package app.di.account

import app.api.ApiClient
import app.api.SearchService
import app.api.SubjectService

class SubjectModule {
    fun provideApi(apiServiceCreator: ApiClient): SubjectService = apiServiceCreator.createService(SubjectService::class.java)
    fun provideSearchApi(apiServiceCreator: ApiClient): SearchService = apiServiceCreator.createService(SearchService::class.java)
    fun provideSubjectRepository(impl: SubjectRepositoryImpl): SubjectRepository {
        return impl
    }
}
