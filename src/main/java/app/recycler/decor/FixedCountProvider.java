/*
 * Returns the count 2 for every position, ignoring both arguments and the owning DividerBase it
 * stores.
 */
package app.recycler.decor;

import androidx.recyclerview.widget.RecyclerView;

class FixedCountProvider implements DividerBase.CountProvider {

    final DividerBase owner;

    FixedCountProvider(DividerBase dividerBase) {
        owner = dividerBase;
    }

    @Override
    public int getCount(int position, RecyclerView recyclerView) {
        return 2;
    }
}
