/*
 * Forwards a row click to the callback, passing the item last bound to that row's holder.
 */
package com.lordeza.android.ui.friend.list

import android.view.View

internal class FriendItemClickListener(
    private val holder: FriendViewHolder,
    private val listener: (item: FriendItemView) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Throws NullPointerException if the row is clicked before onBindViewHolder has set its
        // item.
        val item = holder.item!!
        listener.invoke(item)
    }

}
