/*
 * Provider methods: one builds the complaint API from ApiClient, the other exposes
 * ComplaintServiceImpl as ComplaintService.
 */
package app.complaint

import app.api.ApiClient

class ComplaintModule {

    fun provideComplaintApi(apiServiceCreator: ApiClient): app.api.ComplaintService {

        return apiServiceCreator.createService(app.api.ComplaintService::class.java)
    }

    fun provideComplaintService(impl: ComplaintServiceImpl): ComplaintService {

        return impl
    }
}
