/*
 * Keeps this device's FCM token registered with the backend. obtainToken fetches the backend's
 * device list for the last known location and keeps the entry matching deviceId.
 * TokenFallbackFunction then either refreshes that entry or registers a new token, and both
 * branches first get the current token from Firebase through TokenSubscribe. All injected fields
 * must be set before any call, because the helper functions read them through this owner.
 */
package com.lordeza.android.service.fcm

import com.google.firebase.iid.FirebaseInstanceId
import com.lordeza.android.api.dto.TokenDto
import com.lordeza.android.service.location.LocationService
import app.api.DeviceService
import app.di.EmptyResult
import app.di.config.Logger
import rx.Observable
import javax.inject.Inject
import javax.inject.Named

class FcmTokenManager : FcmTokenSource {
    companion object {

        /**
         * Log tag shared with TokenTaskListener.
         */
        val TAG = FcmTokenManager::class.java.simpleName
    }

    @Inject
    lateinit var instanceId: FirebaseInstanceId

    /**
     * Matched against each TokenDto.deviceId and sent with new registrations.
     */
    @Inject
    @field:Named(BusinessQualifiers.DEVICE_ID)
    lateinit var deviceId: String

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var api: DeviceService

    @Inject
    lateinit var log: Logger

    /**
     * Location is read when this method is called, not when the Observable is subscribed.
     */
    internal fun registerNewToken(): Observable<EmptyResult> {
        val location = locationService.lastLocation
        return obtainNewToken()
            .flatMap(RegisterTokenFunction(this, location))
            .map(EmptyResultMapper)
    }

    private fun obtainNewToken(): Observable<String> {
        return Observable.unsafeCreate(TokenSubscribe(this))
    }

    /**
     * Emits null when no result carries this device's id, including when the list is empty.
     */
    private fun fetchExistingTokens(): Observable<TokenDto?> {
        return locationService.lastLocation.let { location ->
            api.getDevices(location.latitude, location.longitude)
                .map(ResultsExtractor())
                .map(DeviceTokenFinder(this))
        }
    }

    /**
     * With skip set, no backend request is made.
     */
    override fun obtainToken(skip: Boolean): Observable<EmptyResult> {
        if (skip) {
            return Observable.just(null)
        }
        return fetchExistingTokens()
            .flatMap(TokenFallbackFunction(this))
            .doOnNext(SubscribeSuccessConsumer(this))
            .doOnError(SubscribeFailureConsumer(this))
            .map(SubscribeCompleteMapper)
    }

    override fun fetchToken(): Observable<EmptyResult> {
        return fetchExistingTokens()
            .flatMap(SubscribeTokenMapper(this))
            .doOnNext(UnsubscribeSuccessConsumer(this))
            .doOnError(UnsubscribeFailureConsumer(this))
            .map(UnsubscribeCompleteMapper)
    }


    internal fun sendToken(dto: TokenDto): Observable<EmptyResult> {
        val location = locationService.lastLocation
        return obtainNewToken().flatMap(SendTokenFunction(this, dto, location))
    }

    internal fun refreshToken(dto: TokenDto): Observable<EmptyResult> {
        val location = locationService.lastLocation
        return obtainNewToken()
            .flatMap(TokenUpdateMapper(this, dto, location))
            .map(TokenCompleteMapper)
    }
}
