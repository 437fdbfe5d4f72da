/*
 * Holds one request row's avatar and name views; a click anywhere on the row passes the currently
 * bound item to the callback.
 */
package com.lordeza.android.ui.friend.requests

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordeza.android.app.R
import app.image.bindView

class RequestViewHolder(
    view: View,
    onFriendRequestClickListener: (RequestItemView) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Set in onBindViewHolder and read only when clicked, so a click always reports the current
     * item; a click before any bind throws through !!.
     */
    var item: RequestItemView? = null

    val mAvatar: ImageView by bindView(R.id.friend_request_item__image__avatar)

    val mName: TextView by bindView(R.id.friend_request_item__label__name)

    init {
        view.setOnClickListener { onFriendRequestClickListener.invoke(item!!) }
    }
}
