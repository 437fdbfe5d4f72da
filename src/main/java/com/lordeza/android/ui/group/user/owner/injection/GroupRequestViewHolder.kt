/*
 * Holds one request row and forwards row, accept and reject clicks to the callbacks it receives,
 * passing along the item last bound by the adapter.
 */
package com.lordeza.android.ui.group.user.owner.injection

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordeza.android.app.R

class GroupRequestViewHolder(
    view: View,
    onFriendClickListener: (GroupRequestItemView) -> Unit,
    onAcceptClickListener: (GroupRequestItemView) -> Unit,
    onRejectClickListener: (GroupRequestItemView) -> Unit
) : RecyclerView.ViewHolder(view) {

    var item: GroupRequestItemView? = null

    /**
     * Each of these getters calls findViewById on every access, so the view lookups are repeated
     * rather than cached.
     */
    val mAvatar: ImageView
        get() = itemView.findViewById(R.id.ivGroupRequestItemAvatar)

    val mName: TextView
        get() = itemView.findViewById(R.id.tvGroupRequestItemName)

    val mAccept: Button
        get() = itemView.findViewById(R.id.btnGroupRequestAccept)

    val mReject: Button
        get() = itemView.findViewById(R.id.btnGroupRequestReject)

    /**
     * The listeners read item when the click happens, not when they are set, so a recycled holder
     * reports whichever item was bound last.
     */
    init {
        view.setOnClickListener {
            onFriendClickListener(item!!)
        }

        mAccept.setOnClickListener {
            onAcceptClickListener(item!!)
        }

        mReject.setOnClickListener {
            onRejectClickListener(item!!)
        }
    }
}
