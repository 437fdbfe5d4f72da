/*
 * Answers DividerDecoration's per-position start and end offset queries from whatever adapter the
 * RecyclerView holds when asked, so changing the adapter changes the offsets without rebuilding
 * the decoration.
 */
package com.lordeza.android.ui.common;

import androidx.recyclerview.widget.RecyclerView;

// Delegates to the RecyclerView's adapter when it implements the same provider.
public class AdapterDirectionDelegate implements app.recycler.decor.DividerDecoration.OffsetProvider {

    @Override
    public int getEndOffset(int position, RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof app.recycler.decor.DividerDecoration.OffsetProvider) {
            return ((app.recycler.decor.DividerDecoration.OffsetProvider) recyclerView.getAdapter()).getEndOffset(position, recyclerView);
        }
        // A missing adapter fails the instanceof check as well, so no adapter and an adapter
        // without the interface both give an offset of 0.
        return 0;
    }

    @Override
    public int getStartOffset(int position, RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof app.recycler.decor.DividerDecoration.OffsetProvider) {
            return ((app.recycler.decor.DividerDecoration.OffsetProvider) recyclerView.getAdapter()).getStartOffset(position, recyclerView);
        }
        return 0;
    }
}
