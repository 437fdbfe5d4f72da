package com.lordeza.android.ui.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the presenter how far the (reversed) list is scrolled towards its oldest message.
 */
internal class MessageScrollListener(private val activity: ChatActivity, private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.getPresenter().onMessagesScrolled(layoutManager.findLastVisibleItemPosition(), layoutManager.itemCount)
    }
}
