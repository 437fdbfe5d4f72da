/*
 * Hands out the same Drawable instance for every position, so all dividers share one drawable,
 * including any state or bounds set on it.
 */
package app.recycler.decor;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

class ConstantDrawableProvider implements DividerBase.DrawableProvider {

    final DividerBase owner;
    final Drawable drawable;

    ConstantDrawableProvider(DividerBase dividerBase, Drawable drawable) {
        this.owner = dividerBase;
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable(int position, RecyclerView recyclerView) {
        return drawable;
    }
}
