/*
 * Maps a tap on a row to the group at that row's adapter position and asks the presenter to open
 * it.
 */
package com.lordeza.android.ui.group

import android.view.View

/**
 * A tap on a row opens that group.
 */
internal class GroupItemSelectListener(
    private val adapter: GroupsActivity.GroupAdapter,
    private val holder: GroupsActivity.GroupViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val position = holder.adapterPosition
        // The position is NO_POSITION while the holder is not bound to an item, and returning
        // avoids reading index -1.
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
        adapter.activity.getPresenter().openGroup(adapter.getItems()[position])
    }
}
