/*
 * Renders friend-request rows in a RecyclerView from a mutable list of RequestItemView. For each
 * row it loads the avatar at the avatar view's layout size and colors part of the name when the
 * item carries a highlight range. The fragment swaps in whole new lists through replaceItems, and
 * row clicks reach the callback through each view holder.
 */
package com.lordeza.android.ui.friend.requests

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lordeza.android.app.R
import app.image.ImageLoader

class FriendRequestAdapter(
    ctx: Context,
    private val onFriendRequestClickListener: (RequestItemView) -> Unit
) : RecyclerView.Adapter<RequestViewHolder>() {

    /**
     * Public so the fragment can check for emptiness right after replaceItems; the list is always
     * replaced wholesale, never diffed.
     */
    val items: ArrayList<RequestItemView> = ArrayList()

    private val layoutInflater: LayoutInflater = LayoutInflater.from(ctx)

    /**
     * Built once from the theme's text_highlight color, then attached to every highlighted name.
     */
    private val highlightSpan: ForegroundColorSpan =
        ForegroundColorSpan(
            ResourcesCompat.getColor(ctx.resources, R.color.text_highlight, ctx.theme)
        )

    private val imageLoader = ImageLoader()

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        val item = items[position]
        holder.item = item

        // The target size comes from the layout params rather than the measured size, so it is
        // known before the view is laid out.
        imageLoader.loadResized(
            item.avatarUri,
            holder.mAvatar,
            holder.mAvatar.layoutParams.width,
            holder.mAvatar.layoutParams.height
        )

        // from is inclusive and end is exclusive, so for the name "Alice" with from 0 and end 3,
        // "Ali" is colored; the range must lie within name or setSpan throws.
        if (item.nameHighLight != null) {
            val spannable = Spannable.Factory.getInstance().newSpannable(item.name)
            spannable.setSpan(
                highlightSpan,
                item.nameHighLight.from,
                item.nameHighLight.end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.mName.text = spannable
        } else {
            holder.mName.text = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val layout = layoutInflater.inflate(R.layout.item_friend_request, parent, false)

        return RequestViewHolder(
            layout,
            onFriendRequestClickListener
        )
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every row is rebound through notifyDataSetChanged; an empty list clears the view.
     */
    fun replaceItems(newItems: List<RequestItemView>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
