/*
 * Supplies the group service binding and builds the remote group API through ApiClient.
 */
package app.di.location

import app.api.ApiClient

class GroupModule {
    fun provideGroupService(impl: GroupServiceImpl) : GroupService = impl

    fun createApi(apiServiceCreator: ApiClient) =
        apiServiceCreator.createService(app.api.GroupService::class.java)
}
