/*
 * Logs each incoming message's data and hands the message to the injected MessageHandler before
 * calling the superclass. New tokens only trigger a scheduled update through FcmWorkScheduler.
 */
package com.lordeza.android.service.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lordeza.android.app.ComponentsProvider
import app.di.config.Logger
import javax.inject.Inject

/**
 * Receives FCM messages and token refreshes
 */
class VillageFirebaseMessagingService : FirebaseMessagingService() {

    private val tag = VillageFirebaseMessagingService::class.java.simpleName

    @Inject
    lateinit var mMessageHandler: MessageHandler

    @Inject
    lateinit var log: Logger

    override fun onNewToken(token: String) {
        FcmWorkScheduler.scheduleTokenUpdate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        log.info(tag, "Message received ${message?.data}")
        // The injected handler is VersionedMessageHandler, bound by MessageHandlerFactory.
        message?.apply { mMessageHandler.handleMessage(this) }
        super.onMessageReceived(message)
    }

    /**
     * The application context must implement ComponentsProvider or the cast throws; injection runs
     * after super.onCreate, before any message is handled.
     */
    override fun onCreate() {
        super.onCreate()
        (this.applicationContext as ComponentsProvider).fcmMessaging.inject(this)
    }
}
