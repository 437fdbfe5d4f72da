package com.lordeza.android.service.fcm

/**
 * Names of the @Named bindings of the push code.
 */
object BusinessQualifiers {
    const val DEVICE_ID = "device_id"
}

object DispatcherQualifiers {
    const val NOTIFICATION = "notification"
}
