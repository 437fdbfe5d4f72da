/*
 * Holds one friend row's avatar and name views and the item last bound to it. The click listener
 * is set once at creation and reads item at click time, so a recycled row reports its current
 * item.
 */
package com.lordeza.android.ui.friend.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.bindView
import com.lordeza.android.app.R

class FriendViewHolder(
    view: View,
    onFriendClickListener: (item: FriendItemView) -> Unit
) : RecyclerView.ViewHolder(
    view
) {

    init {
        view.setOnClickListener(FriendItemClickListener(this, onFriendClickListener))
    }

    var item: FriendItemView? = null

    val mAvatar: ImageView by bindView(R.id.friend_item__image__avatar)

    val mName: TextView by bindView(R.id.friend_item__label__name)

}
