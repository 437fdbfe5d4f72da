/*
 * Cancel button handler that reports RESULT_CANCELED to the caller and closes the editor without
 * involving the presenter.
 */
package com.lordeza.android.ui.signup.avatar

import android.app.Activity
import android.view.View

internal class CancelClickListener(val activity: UserAvatarEditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

}
