/*
 * Draws one image per KinoColumn in a single horizontal strip, choosing a selected or normal
 * bitmap from each column's flag. The hit rectangles are recalculated on every draw, and a touch
 * release is mapped to the column under it and passed to the callback. Assigning columnsList
 * recreates the rectangles, so hits only work after the next draw has laid them out.
 */
package gr.dorberen.store.ui.play.columns.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import gr.dorberen.store.ui.play.parity.view.ParitySelectionView
import timber.log.Timber
import unnamed.ColumnVisitor
import unnamed.KinoColumn
import unnamed.R

class ColumnsDepictionView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Both are decoded once at construction; a null result means columns in that state are simply
     * not drawn.
     */
    private var normalBitmap: Bitmap? = null
    private var selectedBitmap: Bitmap? = null

    /**
     * One rectangle per column, sized in onDraw; until then all are empty and indexAt finds
     * nothing.
     */
    private val columnRects = mutableListOf<Rect>()

    var onColumnSelectedCallback: ColumnVisitor? = null

    var columnsList: List<KinoColumn> = listOf()
        set(value) {
            field = value
            columnRects.clear()
            columnRects.addAll(List(value.size) { Rect() })
            invalidate()
        }

    init {
        loadBitmaps()
    }

    private fun indexAt(
        x: Float,
        y: Float
    ): Int {
        // The first rectangle that contains the point wins, and -1 means no hit.
        columnRects.forEachIndexed { index, rect -> if (rect.contains(x.toInt(), y.toInt())) return index }
        return -1
    }

    private fun loadBitmaps() {
        normalBitmap = BitmapFactory.decodeResource(resources, R.drawable.NORMAL_COLUMN)
        selectedBitmap = BitmapFactory.decodeResource(resources, R.drawable.SELECTED_COLUMN)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The width is split into ten equal slots whatever the list size, and p insets each image
        // so it is 0.2 times the height wide; for 1000×100, w is 100 and p is 40, so column 0
        // spans x 40..60.
        val w = measuredWidth / 10
        val p = (w - measuredHeight * .2) / 2
        columnsList.forEachIndexed { index, it ->
            if(index < 0 || index >= columnRects.size) return@forEachIndexed
            val rect = columnRects[index]
            rect.set(
                ((index * w) + p).toInt(),
                0,
                ((index * w) + (w - p)).toInt(),
                measuredHeight
            )
            val bitmap = if (it.isSelected) selectedBitmap else normalBitmap
            bitmap?.let {
                // A null source rect draws the whole bitmap scaled into the column rectangle.
                canvas.drawBitmap(it, null, rect, null)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only the release acts, but true is returned for every event so the gesture stays with
        // this view and its release is delivered.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            val i = indexAt(event.x, event.y)
            Timber.tag(ParitySelectionView::class.simpleName.toString()).d(i.toString())
            // elementAtOrNull turns a miss of -1 into null, so no callback fires.
            columnsList.elementAtOrNull(i)?.let {
                onColumnSelectedCallback?.visit(it)
            }
        }
        return true
    }

}
