// Stand-in for header-decor's StickyHeaderAdapter (ca.barrenechea.header-decor, which no registry
// serves here): the adapter side of StickyHeaderDecoration.
package ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /** Items with the same id, next to each other, share one header. */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewHolder, int position);
}
