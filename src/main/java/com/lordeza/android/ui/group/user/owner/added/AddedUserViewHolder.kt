/*
 * Holds one user row of the added-users list: it finds the avatar, name and delete button views,
 * and sends taps on the whole row and on the delete button to the two callbacks, each given the
 * item the adapter last stored in user.
 */
package com.lordeza.android.ui.group.user.owner.added

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.bindView
import com.lordeza.android.app.R

class AddedUserViewHolder(
        view: View,
        onFriendClickListener: (AddedUsersItemView) -> Unit,
        onDeleteClickListener: (AddedUsersItemView) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Set by the adapter on each bind; both click listeners read it at tap time instead of
     * capturing an item.
     */
    var user: AddedUsersItemView? = null

    val mAvatar: ImageView by bindView(R.id.ivAddedUserItemAvatar)
    val mName: TextView by bindView(R.id.tvAddedUserItemName)
    val mDelete: ImageButton by bindView(R.id.ibAddedUserItemDelete)

    init {
        view.setOnClickListener(FriendClickListener(this, onFriendClickListener))
        mDelete.setOnClickListener(
            DeleteClickListener(
                this,
                onDeleteClickListener
            )
        )
    }
}
