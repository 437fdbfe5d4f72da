/*
 * On click, passes the holder's message and picture view to the optional action; both are asserted
 * non-null, so a missing one throws.
 */
package com.lordeza.android.ui.chat

import android.view.View
import android.widget.ImageView

internal class ImageActionClickListener(private val holder: ChatActivity.MessagesAdapter.UserPictureViewHolder, private val action: Function2<MessageViewItem, ImageView, Unit>?) : View.OnClickListener {

    override fun onClick(view: View) {
        this.action?.invoke(this.holder.message!!, this.holder.pictureView!!)
    }
}
