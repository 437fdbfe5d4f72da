/*
 * Routes messages by their version field: only "1" reaches handlerV1, and any other or missing
 * version is logged and dropped.
 */
package com.lordeza.android.service.fcm

import com.google.firebase.messaging.RemoteMessage
import app.di.config.Logger
import javax.inject.Inject
import javax.inject.Named

class VersionedMessageHandler @Inject constructor() : MessageHandler {

    private val tag = VersionedMessageHandler::class.java.simpleName

    private val versionKey = "version"

    /**
     * MessageHandlerFactory binds this to TypedMessageHandler, which receives the whole
     * RemoteMessage, not just its data.
     */
    @Inject
    @field:Named("1")
    lateinit var handlerV1: MessageHandler

    @Inject
    lateinit var log: Logger

    override fun handleMessage(message: RemoteMessage) {
        val messageData = message.data
        when (messageData[versionKey]) {
            "1" -> handlerV1.handleMessage(message)
            else -> log.warn(tag, "Can not handle cloud message version ${messageData[versionKey]}")
        }
    }

}
