/*
 * Draws columns as a grid of circles, each showing its number beside its label. The columnsPerRow
 * attribute sets the grid shape. Cell rectangles are computed in onDraw and stored on each
 * KinoColumn's bounds, which the touch hit test then reads, so hits depend on the last draw.
 * Separate paint sets for the normal and selected states are chosen per column while drawing.
 */
package gr.dorberen.store.ui.play.columns.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import gr.dorberen.store.ui.play.parity.view.ParitySelectionView
import timber.log.Timber
import unnamed.ColorPalette
import unnamed.ColumnVisitor
import androidx.compose.ui.graphics.toArgb
import unnamed.KinoColumn
import unnamed.R
import unnamed.createTypeface
import unnamed.StyleableAttrs
import unnamed.centerXF
import unnamed.centerYF
import kotlin.math.abs
import kotlin.math.min

class ColumnsSelectionView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Read from the layout attributes with a default of 1; a value of 0 makes onDraw draw nothing.
     */
    private var columnsPerRow: Int = 1
    private var regularTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null

    var onColumnSelectedCallback: ColumnVisitor? = null

    private val circleFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val numberPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val circleFillPaintSelected = Paint(Paint.ANTI_ALIAS_FLAG)
    private val numberPaintSelected = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaintSelected = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val selectionRingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Scratch rectangle shared by textHeight and textWidth; each call overwrites it, so a
     * measurement has to be read before the next one.
     */
    private val textBounds = Rect()

    /**
     * Only invalidates; the bounds of the new columns are set on the next draw.
     */
    var columnsList: List<KinoColumn> = listOf()
        set(value) {
            field = value
            invalidate()
        }

    init {
        readAttributes(attrs)
    }

    private fun drawColumn(column: KinoColumn, canvas: Canvas?) {
        val circleFillPaint = if (column.isSelected) circleFillPaintSelected else circleFillPaint
        val numberPaint = if(column.isSelected) numberPaintSelected else numberPaint
        val labelPaint = if(column.isSelected) labelPaintSelected else labelPaint
        // Text sizes and radius all scale with the cell's shorter side; a 200×150 cell gives a
        // number size of 52.5, a label size of 30 and a radius of 60.
        numberPaint.textSize = min(column.bounds.width(), column.bounds.height()) * .35f
        labelPaint.textSize = min(column.bounds.width(), column.bounds.height()) * .2f
        val radius = min(column.bounds.width(), column.bounds.height()) / 2.5f
        canvas?.drawCircle(column.bounds.centerXF, column.bounds.centerYF, radius, circleFillPaint)
        if(column.isSelected)
            // The ring is stroked 8 px wide at 8 px beyond the fill radius, so it stands clear of
            // the filled circle.
            canvas?.drawCircle(column.bounds.centerXF, column.bounds.centerYF, radius + 8, selectionRingPaint)
        val number = column.number.toString()
        val label = context.getString(column.labelRes)
        // Both paints are center-aligned, so shifting the number left by half the label width and
        // the label right by half the number width plus 4 sets them side by side around the cell
        // center.
        val numberOffset = textWidth(numberPaint, number) / 2
        val labelOffset = textWidth(labelPaint, label) / 2
        // The label baseline is raised by the height gap between the two texts, and both baselines
        // start half the number height below the center.
        val heightDiff = abs(textHeight(numberPaint, number) - textHeight(labelPaint, label))
        val heightOffset = textHeight(numberPaint, number) / 2
        canvas?.drawText(number, column.bounds.centerXF - labelOffset, column.bounds.centerYF + heightOffset, numberPaint)
        canvas?.drawText(label, column.bounds.centerXF + numberOffset + 4, column.bounds.centerYF + heightOffset - heightDiff, labelPaint)
    }

    private fun indexAt(
        x: Float,
        y: Float
    ): Int {
        // Reads the bounds written by the last onDraw, so it is only meaningful once the grid has
        // been drawn.
        columnsList.forEachIndexed { index, column ->
            if (column.bounds.contains(x.toInt(), y.toInt())) return index
        }
        return -1
    }

    private fun textHeight(textPaint: Paint, text: String): Int {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.height()
    }

    private fun textWidth(textPaint: Paint, text: String): Int {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.width()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // The typed array is recycled in finally even if reading the attribute throws.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.STYLEABLE, 0, 0)
        try {
            columnsPerRow = a.getInt(StyleableAttrs.COLUMNS_PER_ROW, 1)
        } finally {
            a.recycle()
        }
        // Paints are set up once here, after the attributes are read.
        initPaints()
    }

    private fun initPaints() {
        regularTypeface = context.createTypeface(R.font.FONT)
        boldTypeface = context.createTypeface(R.font.FONT)
        circleFillPaintSelected.color = ColorPalette.PRIMARY.toArgb()
        circleFillPaint.color = ColorPalette.SURFACE.toArgb()
        numberPaint.color = ColorPalette.PRIMARY.toArgb()
        // Center alignment means the x given to drawText marks the middle of the text.
        numberPaint.textAlign = Paint.Align.CENTER
        numberPaint.typeface = boldTypeface
        numberPaint.fontVariationSettings = "'wght' 600"
        numberPaintSelected.color = ColorPalette.ON_PRIMARY.toArgb()
        numberPaintSelected.textAlign = Paint.Align.CENTER
        numberPaintSelected.typeface = boldTypeface
        numberPaintSelected.fontVariationSettings = "'wght' 600"
        labelPaint.color = ColorPalette.PRIMARY.toArgb()
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.typeface = regularTypeface
        labelPaint.fontVariationSettings = "'wght' 600"
        labelPaintSelected.color = ColorPalette.ON_PRIMARY.toArgb()
        labelPaintSelected.textAlign = Paint.Align.CENTER
        labelPaintSelected.typeface = regularTypeface
        labelPaintSelected.fontVariationSettings = "'wght' 600"
        selectionRingPaint.color = ColorPalette.PRIMARY.toArgb()
        selectionRingPaint.style = Paint.Style.STROKE
        selectionRingPaint.strokeWidth = 8f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Guards the divisions below against a zero column count.
        if(columnsPerRow == 0) return
        // Ceiling division: 10 columns at 3 per row gives 3 plus 1, so 4 rows.
        val rowCount = (columnsList.size / columnsPerRow) + if (columnsList.size % columnsPerRow > 0) 1 else 0
        if(rowCount == 0) return
        // Integer division leaves remainder pixels unused; a width of 1000 at 3 per row gives
        // 333-pixel cells.
        val w = measuredWidth / columnsPerRow
        val h = measuredHeight / rowCount
        var rowIndex = 0
        columnsList.forEachIndexed { index, column ->
            val columnIndex = index % columnsPerRow
            // rowIndex advances each time the column index wraps, so at 3 per row
            // index 3 lands at row 1, column 0.
            if(columnIndex == 0 && index != 0) rowIndex++
            column.bounds.set(columnIndex * w, rowIndex * h, (columnIndex * w) + w, (rowIndex * h) + h)
            drawColumn(column, canvas)

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            val i = indexAt(event.x, event.y)
            Timber.tag(ParitySelectionView::class.simpleName.toString()).d(i.toString())
            // The range check skips the -1 miss and any index past the current list.
            if(i in 0..<columnsList.size) {
                columnsList[i].let {
                    onColumnSelectedCallback?.visit(it)
                }
            }
        }
        // Every event is consumed so the release of a gesture begun here is delivered to this
        // view.
        return true
    }

}
