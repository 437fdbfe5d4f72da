package app.complaint

import app.api.ApiClient
import app.api.ComplaintApi

class ComplaintModule {

    fun provideComplaintApi(apiServiceCreator: ApiClient): ComplaintApi {

        return apiServiceCreator.createService(ComplaintApi::class.java)
    }

    /**
     * Returns impl itself, with no copy or wrapper.
     */
    fun provideComplaintService(impl: ComplaintServiceImpl): ComplaintService {

        return impl
    }
}
