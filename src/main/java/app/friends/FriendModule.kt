/*
 * Builds the friend and friend-request services through ApiClient.createService, and exposes
 * FriendRepositoryImpl as FriendRepository by returning the given instance unchanged.
 */
package app.friends

import app.api.ApiClient
import app.api.FriendRequestService
import app.api.FriendService

class FriendModule {

    fun provideFriendRequestApi(apiServiceCreator: ApiClient): FriendRequestService =
            apiServiceCreator.createService(FriendRequestService::class.java)

    fun provideFriendApi(apiServiceCreator: ApiClient): FriendService =
            apiServiceCreator.createService(FriendService::class.java)

    fun provideFriendRepository(impl: FriendRepositoryImpl): FriendRepository = impl
}
