package app.io.streams

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object NotificationHelper {

    /**
     * Opens the system screen of this app, where the user grants the permissions it asked for.
     */
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
