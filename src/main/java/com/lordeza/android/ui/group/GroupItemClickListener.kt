package com.lordeza.android.ui.group

import android.view.View

/**
 * The follow button of a row: flips the row's followed state and sends it to the presenter.
 */
internal class GroupItemClickListener(
    private val adapter: GroupsActivity.GroupAdapter,
    private val holder: GroupsActivity.GroupViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val position = holder.adapterPosition
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
        val item = adapter.getItems()[position]
        item.isFollowed = !item.isFollowed
        adapter.notifyItemChanged(position)
        adapter.activity.getPresenter().follow(item.id, item.isFollowed, position)
    }
}
