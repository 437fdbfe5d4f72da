/*
 * Shows the group's added users in a RecyclerView, with an optional loading row after the last
 * user. setUsers replaces the whole list and the footer flag, removeUser drops one row by id, and
 * getItemViewType picks the footer for the position just past the items. Each user row has its
 * avatar loaded at the view's layout size. When the item carries a highlight, its name is coloured
 * over that range with one shared span.
 */
package com.lordeza.android.ui.group.user.owner.added

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.ItemViewHolder

class AddedUsersAdapter(
    ctx: Context,
    private val onFriendClickListener: (AddedUsersItemView) -> Unit,
    private val onDeleteClickListener: (AddedUsersItemView) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, getItemCount reports one extra row at position items.size, which getItemViewType
     * maps to the loading layout.
     */
    private var showLoadingFooter: Boolean = false

    private val viewTypeLoading = 100
    private val viewTypeUser = 110

    val items = ArrayList<AddedUsersItemView>()

    private val layoutInflater = LayoutInflater.from(ctx)
    /**
     * Built once in init from the theme's highlight colour and reused for every row.
     */
    private val nameHighlightSpan: ForegroundColorSpan

    private val avatarLoader = ImageLoader()

    init {
        val highlight = ResourcesCompat.getColor(ctx.resources, R.color.text_highlight, ctx.theme)
        nameHighlightSpan = ForegroundColorSpan(highlight)
    }

    override fun getItemCount(): Int {
        // Example: 5 users with the footer on give 6 rows, with positions 0 to 4 for users and 5
        // for the loading row.
        return items.size + (if (showLoadingFooter) 1 else 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            viewTypeUser -> {
                val view = layoutInflater
                    .inflate(
                        R.layout.item_added_user,
                        parent,
                        false
                    )
                holder = AddedUserViewHolder(
                    view,
                    onFriendClickListener,
                    onDeleteClickListener
                )
            }
            viewTypeLoading -> {
                val view = layoutInflater.inflate(R.layout.item_message_loading, parent, false)
                holder = ItemViewHolder(view)
            }
            else -> {
                // Only the two view types that getItemViewType returns are expected here.
                throw IllegalArgumentException("Unknown view type $viewType")
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The position check keeps the footer position, which equals items.size, away from
        // items[position].
        if (holder is AddedUserViewHolder && position < items.size) {
            val userItem = items[position]
            holder.user = userItem
            // The avatar's layout-param width and height are used as the resize target.
            avatarLoader.loadResized(
                userItem.avatarUri,
                holder.mAvatar,
                holder.mAvatar.layoutParams.width,
                holder.mAvatar.layoutParams.height
            )
            if (userItem.nameHighLight != null) {
                val name = Spannable.Factory.getInstance().newSpannable(userItem.name)
                // The span runs from nameHighLight.from to nameHighLight.end and is exclusive at
                // both edges, so text inserted at either edge is not coloured.
                name.setSpan(
                    nameHighlightSpan,
                    userItem.nameHighLight.from,
                    userItem.nameHighLight.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.mName.text = name
            } else {
                holder.mName.text = userItem.name
            }
        }
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    fun setUsers(newItems: List<AddedUsersItemView>, showFooter: Boolean) {
        items.clear()
        items.addAll(newItems)
        showLoadingFooter = showFooter
        // The whole list is redrawn because no diff between the old and new items is taken.
        notifyDataSetChanged()
    }

    fun removeUser(user: AddedUsersItemView) {
        // Matches on id alone, so an item whose other fields differ still removes the row; an id
        // that is not present changes nothing.
        val index = items.indexOfFirst { item -> item.id == user.id }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Position items.size is reached only when the footer is shown, because getItemCount
            // adds that row only then.
            position == items.size -> viewTypeLoading
            else -> viewTypeUser
        }
    }
}
