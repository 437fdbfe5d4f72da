/*
 * Shows group users in a RecyclerView, with one loading row after the last user while more pages
 * exist. setItems replaces the whole list and the more-pages flag, then redraws everything.
 * getItemCount and getItemViewType read both, which puts the extra row at index items.size.
 * Binding loads the avatar at the view's layout size and colours the highlighted part of the name.
 */
package com.lordeza.android.ui.group.user

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.ItemViewHolder
import app.image.ImageLoader
import app.image.bindView

class GroupUsersAdapter(
    ctx: Context,
    private val onUserClickListener: (UserViewItem) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adds one trailing loading row when true; set only by setItems.
     */
    private var hasMore: Boolean = false

    val items = ArrayList<UserViewItem>()
    private val imageLoader = ImageLoader()
    private val layoutInflater: LayoutInflater = LayoutInflater.from(ctx)
    /**
     * The two view-type codes only need to differ; onCreateViewHolder throws for any other value.
     */
    private val userViewType = 110
    private val loadingViewType = 100
    /**
     * One span object, built from the theme's highlight colour, is attached to each highlighted
     * name.
     */
    private val nameHighlightSpan = ForegroundColorSpan(
        ResourcesCompat.getColor(ctx.resources, R.color.text_highlight, ctx.theme)
    )
    fun setItems(items: List<UserViewItem>, hasMore: Boolean) {
        this.items.clear()
        this.items.addAll(items)
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            userViewType -> {
                val view = layoutInflater.inflate(R.layout.item_group_user, parent, false)
                UserViewHolder(view, onUserClickListener)
            }
            loadingViewType -> {
                val view = layoutInflater.inflate(R.layout.item_message_loading, parent, false)
                ItemViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * With 5 users and hasMore true, positions 0–4 are users and position 5 is the loading row;
     * without hasMore, position 5 is never asked for.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) {
            loadingViewType
        } else {
            userViewType
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The loading row's holder needs no binding, so only user holders inside the list are
        // filled.
        if (holder is UserViewHolder && position < items.size) {
            val item = items[position]
            holder.user = item
            imageLoader.loadResized(
                item.avatarUri, holder.avatar,
                holder.avatar.layoutParams.width, holder.avatar.layoutParams.height
            )
            // from and end are character offsets into name, and setSpan throws if they fall
            // outside it. Without a highlight the plain name is set, which replaces text left from
            // a recycled row.
            item.nameHighLight?.let {
                val nameValue = Spannable.Factory.getInstance()
                    .newSpannable(item.name)
                nameValue
                    .setSpan(nameHighlightSpan, it.from, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.name.text = nameValue
            } ?: run {
                holder.name.text = item.name
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size + if (hasMore) 1 else 0
    }

    class UserViewHolder(
        view: View,
        onUserClickListener: (UserViewItem) -> Unit
    ) :
        RecyclerView.ViewHolder(view) {

        /**
         * Set on each bind. The click handler forces it non-null, so a click before binding
         * throws.
         */
        var user: UserViewItem? = null

        init {
            view.setOnClickListener {
                onUserClickListener.invoke(user!!)
            }
        }

        val avatar: ImageView by bindView(R.id.group_user_item__image__avatar)

        val name: TextView by bindView(R.id.group_user_item__label__name)
    }
}
