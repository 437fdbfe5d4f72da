/*
 * Returns the fixed offsets given to DividerDecoration.Builder.setSize; DividerDecoration applies
 * the end offset at the left of each divider and the start offset at the right, so end 8 and start
 * 4 inset it 8 px left and 4 px right.
 */
package app.recycler.decor;

import androidx.recyclerview.widget.RecyclerView;

class ReversedOffsetProvider implements DividerDecoration.OffsetProvider {

    final DividerDecoration.Builder builder;
    final int endOffset;
    final int startOffset;

    ReversedOffsetProvider(DividerDecoration.Builder builder, int endOffset, int startOffset) {
        this.builder = builder;
        this.endOffset = endOffset;
        this.startOffset = startOffset;
    }

    @Override
    public int getStartOffset(int position, RecyclerView recyclerView) {
        return startOffset;
    }

    @Override
    public int getEndOffset(int position, RecyclerView recyclerView) {
        return endOffset;
    }
}
