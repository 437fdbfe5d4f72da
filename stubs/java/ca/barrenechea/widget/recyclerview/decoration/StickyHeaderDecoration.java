// Stand-in for header-decor's StickyHeaderDecoration (ca.barrenechea.header-decor, which no
// registry serves here): draws a header above the first item of each run of items sharing a
// header id, and keeps the header of the topmost item stuck to the top of the list until the next
// header pushes it out. Unless rendered inline, each header also gets room above its item. The
// third constructor argument tells that the list is laid out reversed (ChatActivity passes true
// for its reversed list), so a run's first item is its highest position.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public static final long NO_HEADER_ID = -1L;

    private final StickyHeaderAdapter adapter;
    private final boolean renderInline;
    private final boolean reverse;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter, boolean renderInline, boolean reverse) {
        this.adapter = adapter;
        this.renderInline = renderInline;
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && !renderInline && hasHeader(parent, position)) {
            outRect.set(0, getHeader(parent, position).itemView.getHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    private boolean hasHeader(RecyclerView parent, int position) {
        int previous = reverse ? position + 1 : position - 1;
        return previous < 0 || previous >= parent.getAdapter().getItemCount()
                || adapter.getHeaderId(previous) != adapter.getHeaderId(position);
    }

    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            header.measure(
                    ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                            header.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                            header.getLayoutParams().height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder;
    }

    /** Where the header of this item's run starts, above the item unless rendered inline. */
    private int headerTop(RecyclerView parent, View child, int position) {
        int height = renderInline ? 0 : getHeader(parent, position).itemView.getHeight();
        return child.getTop() + (int) child.getTranslationY() - height;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        View topChild = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != RecyclerView.NO_POSITION
                    && (topChild == null || child.getTop() < topChild.getTop())) {
                topChild = child;
            }
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (child != topChild && !hasHeader(parent, position))) {
                continue;
            }
            View header = getHeader(parent, position).itemView;
            int top = headerTop(parent, child, position);
            if (child == topChild) {
                top = Math.max(0, top);
                long id = adapter.getHeaderId(position);
                for (int j = 0; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && next.getTop() > child.getTop()
                            && adapter.getHeaderId(nextPosition) != id && hasHeader(parent, nextPosition)) {
                        top = Math.min(top, headerTop(parent, next, nextPosition) - header.getHeight());
                    }
                }
            }
            canvas.save();
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
