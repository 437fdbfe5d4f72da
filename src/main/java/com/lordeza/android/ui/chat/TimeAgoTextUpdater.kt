/*
 * EmojiCompat callback that, once initialized, puts the message text processed by EmojiCompat on
 * the holder's label; a holder that is not a MessageViewHolder makes the cast throw.
 */
package com.lordeza.android.ui.chat

import androidx.recyclerview.widget.RecyclerView

class TimeAgoTextUpdater(private val holder: RecyclerView.ViewHolder, private val message: MessageViewItem) : androidx.emoji.text.EmojiCompat.InitCallback() {

    override fun onInitialized() {
        (this.holder as ChatActivity.MessagesAdapter.MessageViewHolder).textLabel.setText(androidx.emoji.text.EmojiCompat.get().process(this.message.text))
    }

}
