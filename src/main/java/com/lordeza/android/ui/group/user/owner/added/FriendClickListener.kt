/*
 * When the whole row is tapped, passes the holder's current user to the row callback.
 */
package com.lordeza.android.ui.group.user.owner.added

import android.view.View

class FriendClickListener(
        private val holder: AddedUserViewHolder,
        private val listener: (AddedUsersItemView) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener(holder.user!!)
    }
}
