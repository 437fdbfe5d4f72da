/*
 * Checks DividerDecoration's offsets and drawing on a real RecyclerView laid out at 480 by 800 px
 * under the xhdpi qualifier. The list holds three plain rows 100 px tall. Expected values come
 * from the divider_height and divider_margin_default resources, not fixed numbers. onDraw runs
 * against a Canvas subclass that records every drawLine call with its stroke width and colour.
 */
package app.recycler.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.SimpleViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class DividerDecorationTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * These pixel sizes depend on the xhdpi density set by Config.
     */
    private val thickness = context.resources.getDimensionPixelSize(R.dimen.divider_height)
    private val margin = context.resources.getDimensionPixelSize(R.dimen.divider_margin_default)

    // Built the way the friend and group lists build theirs.
    private val divider = DividerDecoration.Builder(context)
        .setColorRes(R.color.divider)
        .setHeightRes(R.dimen.divider_height)
        .setSizeRes(R.dimen.divider_margin_default, R.dimen.divider_margin_default)
        .build()

    /**
     * Measured and laid out at creation, so child positions exist before any test reads them.
     */
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = object : RecyclerView.Adapter<SimpleViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                SimpleViewHolder(View(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100) })

            override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {}

            // Three rows of 100 px fit in 800 px, so every row is laid out as a child.
            override fun getItemCount() = 3
        }
        addItemDecoration(divider)
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
    }

    @Test
    fun leavesTheDividerThicknessBelowEveryRow() {
        // Each row is pushed down by one divider thickness per row above it: with thickness 2 the
        // tops would be 0, 102 and 204.
        assertEquals(listOf(0, 100 + thickness, 200 + 2 * thickness), (0 until 3).map { list.getChildAt(it).top })
    }

    @Test
    fun drawsALineInTheDividerColourAcrossEachGapInsetByTheMargins() {
        val lines = mutableListOf<List<Number>>()
        divider.onDraw(object : Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                lines += listOf(startX, startY, stopX, stopY, paint.strokeWidth, paint.color)
            }
        }, list, RecyclerView.State())

        val colour = ContextCompat.getColor(context, R.color.divider)
        assertEquals((0 until 3).map {
            // The line runs through the middle of the gap below each row, the last included;
            // integer halving rounds down, so thickness 3 puts it 1 px below the row.
            val y = (list.getChildAt(it).bottom + thickness / 2).toFloat()
            listOf(margin.toFloat(), y, (480 - margin).toFloat(), y, thickness.toFloat(), colour)
        }, lines)
    }
}
