/*
 * Forwards each click to the presenter's showImage; the safe call skips it while the presenter is
 * null.
 */
package com.lordeza.android.ui.group.create

import android.view.View

internal class SubmitClickListener(private val fragment: GroupCreateFormFragment)
    : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.presenter?.showImage()
    }
}
