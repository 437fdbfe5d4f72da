/*
 * Backs the request list in a RecyclerView. It owns the visible item list, inflates one row layout
 * per holder, and binds avatar and name, colouring the matching part of the name when a highlight
 * exists. An optional footer adds one extra position after the items. Content is either replaced
 * whole through setItems or shrunk one row at a time through removeItem.
 */
package com.lordeza.android.ui.group.user.owner.injection

import android.content.Context
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.lordeza.android.app.R

class GroupRequestsAdapter(
    ctx: Context,
    private val presenter: GroupOwnerRequestsPresenter,
    private val onFriendClickListener: (GroupRequestItemView) -> Unit,
    private val onAcceptClickListener: (GroupRequestItemView) -> Unit,
    private val onRejectClickListener: (GroupRequestItemView) -> Unit
) : RecyclerView.Adapter<GroupRequestViewHolder>() {

    private val inflater: LayoutInflater
    val items: ArrayList<GroupRequestItemView>
    /**
     * The colour is resolved once in init from R.color.text_highlight using the context's theme,
     * and the same span object is applied to every highlighted name.
     */
    private val highlightSpan: ForegroundColorSpan
    private var showFooter: Boolean = false
    private val avatarLoader = ImageLoader()
    /**
     * The footer is recognised only by position: it is the slot just past the last item, e.g.
     * index 5 when there are five items.
     */
    private val footerViewType = 100
    private val itemViewType = 110

    /**
     * Counts only real items and ignores the footer.
     */
    val isEmpty: Boolean
        get() = items.isEmpty()

    init {
        this.inflater = LayoutInflater.from(ctx)
        this.items = ArrayList()
        val color = ResourcesCompat.getColor(ctx.resources, R.color.text_highlight, ctx.theme)
        this.highlightSpan = ForegroundColorSpan(color)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) footerViewType else itemViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        GroupRequestViewHolder {
        val view = inflater.inflate(R.layout.item_group_request, parent, false)
        return GroupRequestViewHolder(
            view,
            onFriendClickListener,
            onAcceptClickListener,
            onRejectClickListener
        )
    }

    override fun onBindViewHolder(holder: GroupRequestViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        // The requested size comes from the avatar view's layout params, so it reflects the sizes
        // declared in the layout.
        avatarLoader.loadResized(
            item.avatarUri,
            holder.mAvatar,
            holder.mAvatar.layoutParams.width,
            holder.mAvatar.layoutParams.height
        )

        // The span runs from nameHighlight.from to nameHighlight.end and is exclusive at both
        // ends, so text typed at either edge is not coloured.
        if (item.nameHighlight != null) {
            val nameSpan = Spannable.Factory.getInstance().newSpannable(item.name)
            nameSpan.setSpan(
                highlightSpan,
                item.nameHighlight.from,
                item.nameHighlight.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.mName.text = nameSpan
        } else {
            holder.mName.text = item.name
        }
    }

    override fun getItemCount(): Int {
        // One extra position is reported for the footer, e.g. 5 items with the footer shown gives
        // 6.
        return items.size + if (showFooter) 1 else 0
    }

    /**
     * This replaces the entire list and redraws everything, so no per-row animations run.
     */
    fun setItems(newItems: List<GroupRequestItemView>, showFooter: Boolean) {
        items.clear()
        items.addAll(newItems)
        this.showFooter = showFooter
        notifyDataSetChanged()
    }

    fun removeItem(user: GroupRequestItemView) {
        // The row is matched by id rather than by equals, so a row rebuilt with a different
        // highlight is still found; when there is no match nothing happens.
        val position = items.indexOfFirst { it.id == user.id }
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
