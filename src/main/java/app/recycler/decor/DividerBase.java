/*
 * Draws the dividers of a RecyclerView in one of two modes, chosen once in the constructor. When
 * the builder has a colour, each child gets a line drawn with a Paint, its colour from
 * sizeProvider and its stroke width from countProvider. Otherwise each child gets the theme's
 * listDivider drawable. The subclass supplies the rectangle of each divider through getBounds;
 * onDraw walks the attached children and draws into those bounds. DividerBuilder collects the
 * colour and thickness as providers that the constructor copies.
 */
package app.recycler.decor;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one divider per item where the subclass bounds it: a line in the builder's colour, or the
 * theme's list divider when no colour is set. RecyclerView asks the subclass for the space.
 */
public abstract class DividerBase extends RecyclerView.ItemDecoration {

    /**
     * Set in the constructor and never changed, so onDraw always takes the same branch.
     */
    protected DividerType drawType;
    /** No builder sets a paint; DividerDecoration still looks at it first. */
    protected PaintProvider paintProvider;
    /** The divider thickness in pixels. */
    protected CountProvider countProvider;
    /**
     * Set only in drawable mode; in colour mode it stays null and onDraw never reads it.
     */
    protected DrawableProvider drawableProvider;
    /** The line colour. */
    protected SizeProvider sizeProvider;
    /** No builder sets it, so dividers go below the items. */
    protected boolean reverseLayout;
    /**
     * Made only in colour mode; onDraw sets its colour and width anew for each child.
     */
    private Paint paint;

    /**
     * The colour alone picks the mode. A thickness set without a colour is kept, but drawable mode
     * never reads it.
     */
    protected DividerBase(DividerBuilder builder) {
        countProvider = builder.countProvider;
        if (builder.sizeProvider != null) {
            drawType = DividerType.COLOR;
            sizeProvider = builder.sizeProvider;
            paint = new Paint();
            if (countProvider == null) {
                // A thickness is needed in colour mode, so the fixed provider fills in when the
                // builder set none.
                countProvider = new FixedCountProvider(this);
            }
        } else {
            drawType = DividerType.DRAWABLE;
            // Resolves android.R.attr.listDivider from the builder's context theme; the drawable
            // is read before the array is recycled.
            TypedArray attributes =
                    builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            drawableProvider = new ConstantDrawableProvider(this, attributes.getDrawable(0));
            attributes.recycle();
        }
    }

    /**
     * Gives the rectangle of the divider for the child at this adapter position, in the
     * RecyclerView's coordinates.
     */
    protected abstract Rect getBounds(int position, RecyclerView recyclerView, View view);

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // Only attached children are walked, so items scrolled out of view get no divider.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // The position can be RecyclerView.NO_POSITION for a child that is being removed, and
            // it is passed on as it is.
            int position = recyclerView.getChildAdapterPosition(child);
            Rect bounds = getBounds(position, recyclerView, child);
            if (drawType == DividerType.DRAWABLE) {
                Drawable drawable = drawableProvider.getDrawable(position, recyclerView);
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            } else {
                paint.setColor(sizeProvider.getSize(position, recyclerView));
                paint.setStrokeWidth(countProvider.getCount(position, recyclerView));
                // The line runs from the top-left to the bottom-right corner of the bounds.
                // Example: bounds (0, 100, 1080, 100) give a horizontal line at y = 100, centred
                // on the stroke width.
                canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
            }
        }
    }

    public enum DividerType {DRAWABLE, COLOR}

    public interface PaintProvider {
        Paint getPaint(int position, RecyclerView recyclerView);
    }

    public interface CountProvider {
        int getCount(int position, RecyclerView recyclerView);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView recyclerView);
    }

    public interface SizeProvider {
        int getSize(int position, RecyclerView recyclerView);
    }

    public interface HighlightProvider {
        boolean isHighlighted(int position, RecyclerView recyclerView);
    }

    /**
     * T is the concrete builder, so chained setters return the subclass; the unchecked cast holds
     * only when T is that subclass.
     */
    @SuppressWarnings("unchecked")
    public static class DividerBuilder<T extends DividerBuilder> {
        protected final Context context;
        protected final Resources resources;
        private CountProvider countProvider;
        private SizeProvider sizeProvider;

        public DividerBuilder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        public T setColorRes(int colorRes) {
            // The colour resource is resolved to an ARGB value now, so later theme or
            // configuration changes do not reach this builder.
            sizeProvider = new ConstantSizeProvider(this, ContextCompat.getColor(context, colorRes));
            return (T) this;
        }

        public T setHeightRes(int heightRes) {
            // getDimensionPixelSize rounds the dimension to whole pixels.
            countProvider = new ConstantCountProvider(this, resources.getDimensionPixelSize(heightRes));
            return (T) this;
        }

        /**
         * Nothing the builder can set conflicts yet.
         */
        protected void validate() {
        }
    }
}
