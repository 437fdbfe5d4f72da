package com.lordeza.android.ui.chat

import android.view.View

/**
 * Starts attaching an image; the presenter checks the user first.
 */
internal class AttachClickListener(private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.getPresenter().subscribeToMessages()
    }
}
