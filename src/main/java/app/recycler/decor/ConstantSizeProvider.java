/*
 * Gives every position the one size passed at construction; the position and RecyclerView
 * arguments are ignored.
 */
package app.recycler.decor;

import androidx.recyclerview.widget.RecyclerView;

class ConstantSizeProvider implements DividerBase.SizeProvider {

    final DividerBase.DividerBuilder builder;
    final int size;

    ConstantSizeProvider(DividerBase.DividerBuilder dividerBuilder, int size) {
        this.builder = dividerBuilder;
        this.size = size;
    }

    @Override
    public int getSize(int position, RecyclerView recyclerView) {
        return size;
    }
}
