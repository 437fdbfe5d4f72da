/*
 * Places horizontal dividers at the bottom edge of each RecyclerView item, using thickness
 * providers inherited from DividerBase and an OffsetProvider for horizontal insets. getItemOffsets
 * reserves space under each item and getBounds positions the divider in it; both call resolveSize,
 * so they agree on thickness. The Builder collects the offset provider, and build validates before
 * constructing.
 */
package app.recycler.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public class DividerDecoration extends DividerBase {
    private OffsetProvider offsetProvider;

    protected DividerDecoration(Builder builder) {
        super(builder);
        this.offsetProvider = builder.offsetProvider;
    }

    /**
     * Thickness comes from the first non-null provider: paint stroke width truncated to int (2.7f
     * gives 2), else the count, else the drawable's intrinsic height; with none set it throws
     * RuntimeException.
     */
    private int resolveSize(int position, RecyclerView recyclerView) {
        if (paintProvider != null) {
            return (int) paintProvider.getPaint(position, recyclerView)
                                      .getStrokeWidth();
        } else if (countProvider != null) {
            return countProvider.getCount(position, recyclerView);
        } else if (drawableProvider != null) {
            return drawableProvider.getDrawable(position, recyclerView)
                                   .getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }

    @Override
    protected Rect getBounds(int position, RecyclerView recyclerView, View view) {
        Rect rect = new Rect(0, 0, 0, 0);

        // Translations are added to the bounds, X horizontally and Y vertically, so the divider
        // moves with a translated item.
        int marginStartAsPixel = (int) ViewCompat.getTranslationX(view);
        int marginEndAsPixel = (int) ViewCompat.getTranslationY(view);

        ViewGroup.MarginLayoutParams layoutParams =
                (RecyclerView.LayoutParams) view.getLayoutParams();

        // For width 400, paddings 16, end offset 8, start offset 4 and no translation: left 24,
        // right 380.
        rect.left = recyclerView.getPaddingLeft()
                + offsetProvider.getEndOffset(position, recyclerView)
                + marginStartAsPixel;
        rect.right = recyclerView.getWidth() - recyclerView.getPaddingRight()
                - offsetProvider.getStartOffset(position, recyclerView) + marginStartAsPixel;

        int resolvedSizeValue = resolveSize(position, recyclerView);

        // Drawable dividers get a band resolvedSizeValue tall; in reverse layout it ends at the
        // item's bottom plus top margin, otherwise it starts below the bottom margin.
        if (drawType == DividerType.DRAWABLE) {
            if (reverseLayout) {
                rect.bottom = view.getBottom() + layoutParams.topMargin + marginEndAsPixel;
                rect.top = rect.bottom - resolvedSizeValue;
            } else {
                rect.top = view.getBottom() + layoutParams.bottomMargin + marginEndAsPixel;
                rect.bottom = rect.top + resolvedSizeValue;
            }
        } else {
            // Other types get a zero-height line at the middle of the gap; with size 3 the integer
            // half is 1, so it sits 1 px past the margin.
            if (reverseLayout) {
                rect.top = view.getBottom() + layoutParams.topMargin - (
                        resolvedSizeValue / 2) + marginEndAsPixel;
            } else {
                rect.top = view.getBottom() + layoutParams.bottomMargin + (
                        resolvedSizeValue / 2) + marginEndAsPixel;
            }

            rect.bottom = rect.top;
        }
        return rect;
    }

    @Override
    public void getItemOffsets(Rect rect, int position, RecyclerView recyclerView) {
        // Reverse layout reserves no space; otherwise the bottom inset equals the resolved size,
        // which throws if no provider is set.
        if (reverseLayout) {
            rect.set(0, 0, 0, 0);
        } else {
            int resolveSize = resolveSize(position, recyclerView);
            rect.set(0, 0, 0, resolveSize);
        }
    }

    public interface OffsetProvider {
        int getStartOffset(int position, RecyclerView recyclerView);

        int getEndOffset(int position, RecyclerView recyclerView);
    }

    public static class Builder extends DividerBuilder<Builder> {
        private OffsetProvider offsetProvider;

        public Builder(Context context) {
            super(context);
            // Without setSize or setOffsetProvider, dividers get zero insets; passing null to
            // setOffsetProvider makes getBounds throw NullPointerException.
            this.offsetProvider = new ZeroOffsetProvider(this);
        }

        public Builder setSizeRes(int endOffsetRes, int startOffsetRes) {
            int dimensionPixelSize = resources.getDimensionPixelSize(endOffsetRes);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(startOffsetRes);
            return this.setSize(dimensionPixelSize, dimensionPixelSize2);
        }

        public Builder setSize(int endOffset, int startOffset) {
            return this.setOffsetProvider(new ReversedOffsetProvider(this, endOffset, startOffset));
        }

        public Builder setOffsetProvider(OffsetProvider offsetProvider) {
            this.offsetProvider = offsetProvider;
            return this;
        }

        public DividerDecoration build() {
            this.validate();
            return new DividerDecoration(this);
        }
    }
}
