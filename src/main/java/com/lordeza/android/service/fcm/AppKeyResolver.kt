/*
 * Builds an app key by reading app data and converting it with FileUtils.
 */
package com.lordeza.android.service.fcm

import android.content.Context
import app.io.streams.FileUtils

class AppKeyResolver {

    fun resolveAppKey(appContext: Context): String = FileUtils.toAppKey(FileUtils.readAppData(appContext))
}
