/*
 * Forwards taps on the sign-up button to the presenter's submit, fetched through the activity.
 */
package com.lordeza.android.ui.signup

import android.view.View

internal class SignUpClickListener(private val activity: SignUpActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        SignUpActivity.getPresenter(activity).submit()
    }
}
