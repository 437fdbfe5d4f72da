/*
 * Sends the message through the activity's presenter when the send button is clicked.
 */
package com.lordeza.android.ui.chat

import android.view.View

class OnSendClickListener(private val activity: MessageWithAttachmentActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MessageWithAttachmentActivity.presenterOf(activity).send()
    }
}
