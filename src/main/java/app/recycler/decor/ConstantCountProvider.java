/*
 * Answers every position and RecyclerView with the one count it was constructed with, so the count
 * never varies across items.
 */
package app.recycler.decor;

import androidx.recyclerview.widget.RecyclerView;

class ConstantCountProvider implements DividerBase.CountProvider {

    final DividerBase.DividerBuilder builder;
    final int count;

    ConstantCountProvider(DividerBase.DividerBuilder dividerBuilder, int count) {
        this.builder = dividerBuilder;
        this.count = count;
    }

    @Override
    public int getCount(int position, RecyclerView recyclerView) {
        return count;
    }
}
