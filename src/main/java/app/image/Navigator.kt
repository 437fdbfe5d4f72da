package app.image

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BannedDialogFragment
import com.lordeza.android.ui.common.ErrorDialogFragment
import java.util.Date

/**
 * Opens the screens every part of the app shows for the same failures.
 */
object Navigator {

    private const val CONNECTION_ERROR_ID = 1000

    private const val BANNED_ID = 1001

    /**
     * The request could not reach the server: an error dialog with an OK button.
     */
    @JvmStatic
    fun showConnectionError(activity: FragmentActivity) {
        ErrorDialogFragment.show(activity.supportFragmentManager, CONNECTION_ERROR_ID,
            R.string.common__error__connection_problem, R.string.common__label__ok)
    }

    @JvmStatic
    fun showBannedDialog(activity: FragmentActivity, bannedTill: Date, contactEmail: String) {
        BannedDialogFragment.show(activity.supportFragmentManager, BANNED_ID, bannedTill, contactEmail)
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }
}
