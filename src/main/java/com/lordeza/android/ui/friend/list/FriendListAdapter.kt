/*
 * Binds a list of friend rows into a RecyclerView. Each bind stores the item on its holder for
 * click handling, loads the avatar at the image view's layout-param size, and shows the name with
 * an optional colored range. setItems replaces the whole list and redraws every row. The click
 * callback given here is passed to each holder when it is created.
 */
package com.lordeza.android.ui.friend.list

import android.content.Context
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.lordeza.android.app.R

internal class FriendListAdapter(
    ctx: Context,
    private val onFriendClickListener: (item: FriendItemView) -> Unit
) : RecyclerView.Adapter<FriendViewHolder>() {

    private val layoutInflater = LayoutInflater.from(ctx)

    /**
     * getItemCount and onBindViewHolder read this list, so change it through setItems, which
     * notifies the adapter.
     */
    val items = arrayListOf<FriendItemView>()

    /**
     * One color span, built from the theme-resolved text_highlight color and reused on every bind.
     */
    private val highlightSpan = ForegroundColorSpan(
        ResourcesCompat.getColor(
            ctx.resources,
            R.color.text_highlight,
            ctx.theme
        )
    )

    private val imageLoader = ImageLoader()

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        imageLoader.loadResized(
            item.avatarUri,
            holder.mAvatar,
            holder.mAvatar.layoutParams.width,
            holder.mAvatar.layoutParams.height
        )

        val highlight = item.nameHighlight
        // For the name "Anna" with from 0 and end 2, only "An" is colored. The range must lie
        // within the name, or setSpan throws.
        if (highlight != null) {
            val nameSpannable = Spannable.Factory.getInstance().newSpannable(item.name)
            nameSpannable.setSpan(
                highlightSpan,
                highlight.from,
                highlight.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.mName.text = nameSpannable
        } else {
            holder.mName.text = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        return FriendViewHolder(
            layoutInflater.inflate(R.layout.item_friend, parent, false),
            onFriendClickListener
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: List<FriendItemView>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

}
