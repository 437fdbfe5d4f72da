/*
 * Default offset provider of DividerDecoration.Builder: returns 0 for both offsets, so dividers
 * span the RecyclerView between its paddings before any translation is added.
 */
package app.recycler.decor;

import androidx.recyclerview.widget.RecyclerView;

class ZeroOffsetProvider implements DividerDecoration.OffsetProvider {

    final DividerDecoration.Builder builder;

    ZeroOffsetProvider(DividerDecoration.Builder builder) {
        this.builder = builder;
    }

    @Override
    public int getStartOffset(int position, RecyclerView recyclerView) {
        return 0;
    }

    @Override
    public int getEndOffset(int position, RecyclerView recyclerView) {
        return 0;
    }
}
