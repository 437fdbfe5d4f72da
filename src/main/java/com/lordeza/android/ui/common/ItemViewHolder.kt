/*
 * Plain RecyclerView holder that only wraps the item view.
 */
package com.lordeza.android.ui.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
