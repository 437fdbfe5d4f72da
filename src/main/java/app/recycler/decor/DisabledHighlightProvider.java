/*
 * Returns false for every position and RecyclerView, so no item counts as highlighted.
 */
package app.recycler.decor;

import androidx.recyclerview.widget.RecyclerView;

class DisabledHighlightProvider implements DividerBase.HighlightProvider {

    final DividerBase.DividerBuilder builder;

    DisabledHighlightProvider(DividerBase.DividerBuilder dividerBuilder) {
        this.builder = dividerBuilder;
    }

    @Override
    public boolean isHighlighted(int position, RecyclerView recyclerView) {
        return false;
    }
}
