/*
 * Forwards a tap on the send button to the presenter, which ignores it while the typed text is
 * empty.
 */
package com.lordeza.android.ui.chat

import android.view.View

/**
 * Sends the typed message.
 */
internal class SendClickListener(private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.getPresenter().sendTypedMessage()
    }
}
