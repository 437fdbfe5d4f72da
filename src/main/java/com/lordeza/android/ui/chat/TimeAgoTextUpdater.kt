package com.lordeza.android.ui.chat

import androidx.recyclerview.widget.RecyclerView

class TimeAgoTextUpdater(private val holder: RecyclerView.ViewHolder, private val message: MessageViewItem) : b.k.b.b_2.d_2() {

    /**
     * The cast throws ClassCastException unless the holder is a TextMessageViewHolder.
     */
    override fun a() {
        (this.holder as ChatActivity.MessagesAdapter.TextMessageViewHolder).getTextLabel2().setText(b.k.b.b_2.a().a(this.message.getText()))
    }

}
