/*
 * On click, runs the optional action with the holder's message; a null action does nothing, and a
 * null message throws.
 */
package com.lordeza.android.ui.chat

import android.view.View

internal class MessageActionClickListener(private val holder: ChatActivity.MessagesAdapter.MessageViewHolder, private val action: Function1<MessageViewItem, Unit>?) : View.OnClickListener {

    override fun onClick(view: View) {
        this.action?.invoke(this.holder.message!!)
    }
}
