/*
 * Bare RecyclerView.ViewHolder for item views that need no extra fields.
 */
package com.lordeza.android.ui.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View v) {
        super(v);
    }
}
