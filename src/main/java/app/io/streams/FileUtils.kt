package app.io.streams

import android.content.Context
import com.lordeza.android.app.R

object FileUtils {

    /**
     * The token that anonymous users send.
     */
    fun getDefaultApiToken(context: Context): String = context.getString(R.string.default_api_token)
}
