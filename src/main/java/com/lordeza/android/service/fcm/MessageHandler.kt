/*
 * Single-method contract for processing one incoming FCM RemoteMessage.
 */
package com.lordeza.android.service.fcm

import com.google.firebase.messaging.RemoteMessage

interface MessageHandler {
    fun handleMessage(message: RemoteMessage)
}
