/*
 * Dagger module supplying the default FirebaseInstanceId, a DeviceService built through
 * ApiClient.createService, and FcmTokenManager bound as FcmTokenSource. There are no scope
 * annotations, so each request calls these providers again.
 */
package com.lordeza.android.service.fcm

import com.google.firebase.iid.FirebaseInstanceId
import dagger.Module
import dagger.Provides
import app.api.ApiClient
import app.api.DeviceService

@Module
class FcmModule {

    @Provides
    fun provideFirebaseInstanceId(): FirebaseInstanceId = FirebaseInstanceId.getInstance()

    @Provides
    fun provideApiService(apiServiceCreator: ApiClient): DeviceService =
        apiServiceCreator.createService(DeviceService::class.java)

    @Provides
    fun provideFcmService(impl: FcmTokenManager) : FcmTokenSource {

        return impl

    }

}
