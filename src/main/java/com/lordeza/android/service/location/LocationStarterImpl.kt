/*
 * Starts LocationReceiveService with its restart action through Context.startService; a call while
 * the service runs delivers the intent to it again.
 */
package com.lordeza.android.service.location

import android.content.Context
import android.content.Intent

class LocationStarterImpl(private val context: Context) :
    LocationStarter {
    override fun start() {
        val intent = Intent(context, LocationReceiveService::class.java)
        intent.action = LocationReceiveService.actionRestart
        context.startService(intent)
    }
}
