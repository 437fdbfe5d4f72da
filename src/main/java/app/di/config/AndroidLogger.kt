/*
 * Sends each log call to Android's Log at the matching level. Errors also go to Crashlytics as a
 * log line and, when a throwable is given, as a logged exception, except for ConnectionError.
 */
package app.di.config

import android.util.Log
import app.error.ConnectionError
import com.crashlytics.android.Crashlytics
import javax.inject.Inject

class AndroidLogger @Inject constructor(): Logger {
    override fun warn(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    override fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
        // Connection errors are not reported to Crashlytics
        if (throwable is ConnectionError) return
        // With a null throwable, only the message reaches Crashlytics.
        Crashlytics.log(message)
        if (throwable != null) {
            Crashlytics.logException(throwable)
        }
    }

    override fun debug(tag: String, message: String, throwable: Throwable?) {
        Log.d(tag, message, throwable)
    }

    override fun info(tag: String, message: String, throwable: Throwable?) {
        Log.i(tag, message, throwable)
    }
}
