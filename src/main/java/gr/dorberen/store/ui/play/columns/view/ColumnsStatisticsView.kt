/*
 * Draws a vertical list of rows, one per ColumnData, each with a circle in the horizontal centre
 * showing the column's count and label, a bar on the left sized by firstCount and a bar on the
 * right sized by secondCount, with each raw count printed beyond its bar. setColumnsList stores
 * the data and the per-side maxima; onDraw uses them to scale the bars, and drawColumnBackground
 * uses them to highlight the largest bar on each side. onDraw also writes each row's circle bounds
 * into ColumnData.rect. onTouchEvent hit-tests those rects when the finger lifts and passes the
 * tapped column to the ColumnVisitor callback, so a tap can only resolve after a draw.
 */
package gr.dorberen.store.ui.play.columns.view

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import gr.dorberen.store.ui.play.parity.view.ParitySelectionView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber
import unnamed.AmountColors
import unnamed.ColumnData
import unnamed.ColumnVisitor
import unnamed.R
import unnamed.centerXF
import unnamed.centerYF
import unnamed.createTypeface

class ColumnsStatisticsView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {
    /**
     * Both typefaces are created from the same font resource; each paint below sets a 'wght'
     * variation of 600 on it.
     */
    private var regularTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null
    /**
     * Larger of the two per-side maxima; onDraw divides by max(maxCount, 1), so an empty list or
     * all-zero counts give bars of length 0 and never a division by zero.
     */
    private var maxCount: Int = 0

    private var onColumnSelectedCallback: ColumnVisitor? = null

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val numberPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val selectedCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedNumberPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val selectedLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val pathPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val selectedPathPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Reused for every bar; drawColumnBackground resets it before building each shape.
     */
    private val path: Path = Path()


    private var columns: List<ColumnData> = ArrayList()

    /**
     * Scratch rect that getTextBounds fills in getTextWidth and getTextHeight; every call
     * overwrites it.
     */
    private val textBounds: Rect = Rect()
    /**
     * Bounds of the current row's left and right bar; onDraw sets them for each row before
     * drawColumnBackground and the count text read them.
     */
    private val leftRect: Rect = Rect()
    private val rightRect: Rect = Rect()

    /**
     * Nullable because maxOfOrNull yields null for an empty list; drawColumnBackground compares
     * each count against it to pick the highlight paint.
     */
    private var maxFirstCount: Int? = 0

    private var maxSecondCount: Int? = 0

    init {
        init(attrs)
    }

    /**
     * attrs is not read; only the paints are set up.
     */
    private fun init(attrs: AttributeSet?) {
        initPaints()
    }

    private fun initPaints() {
        regularTypeface = context.createTypeface(R.font.mainFont)
        boldTypeface = context.createTypeface(R.font.mainFont)

        circlePaint.color = ContextCompat.getColor(context, AmountColors.circleColor)
        selectedCirclePaint.color = ContextCompat.getColor(context, AmountColors.selectedCircleColor)

        pathPaint.color = ContextCompat.getColor(context, AmountColors.defaultColor)
        selectedPathPaint.color = ContextCompat.getColor(context, AmountColors.highlightColor)

        numberPaint.apply {
            color = ContextCompat.getColor(context, AmountColors.defaultColor)
            textAlign = Paint.Align.CENTER
            typeface = boldTypeface
            setFontVariationSettings("'wght' 600")
        }
        selectedNumberPaint.apply {
            color = ContextCompat.getColor(context, AmountColors.selectedTextColor)
            textAlign = Paint.Align.CENTER
            typeface = boldTypeface
            setFontVariationSettings("'wght' 600")
        }

        labelPaint.apply {
            color = ContextCompat.getColor(context, AmountColors.defaultColor)
            textAlign = Paint.Align.CENTER
            typeface = regularTypeface
            setFontVariationSettings("'wght' 600")
        }

        selectedLabelPaint.apply {
            color = ContextCompat.getColor(context, AmountColors.selectedTextColor)
            textAlign = Paint.Align.CENTER
            typeface = regularTypeface
            setFontVariationSettings("'wght' 600")
        }

    }

    /**
     * Returns the list instance last passed to setColumnsList, including the rects that onDraw has
     * written into it.
     */
    fun getColumnsList(): List<ColumnData> {
        return columns
    }

    fun setOnColumnSelectedCallback(onColumnSelectedCallback: ColumnVisitor?) {
        this.onColumnSelectedCallback = onColumnSelectedCallback
    }

    fun getOnColumnSelectedCallback(): ColumnVisitor? {
        return onColumnSelectedCallback
    }

    /**
     * Replaces the data and recomputes the maxima before invalidate, so the next onDraw scales and
     * highlights against the new list; for example, counts (3, 7) and (5, 2) give maxFirstCount 5,
     * maxSecondCount 7 and maxCount 7.
     */
    fun setColumnsList(columns: List<ColumnData>) {
        this.columns = columns
        // maxOfOrNull returns null for an empty list, so maxCount falls back to 0.
        this.maxFirstCount = columns.maxOfOrNull { it.firstCount }
        this.maxSecondCount = columns.maxOfOrNull { it.secondCount }
        this.maxCount = max(maxFirstCount ?: 0, maxSecondCount ?: 0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Each row is a tenth of the view height, so ten rows fill the view and any further rows
        // are drawn past its bottom edge.
        val halfWidth = measuredWidth / 2

        val rowHeight = measuredHeight / 10

        columns.forEachIndexed { count, column ->
            val offsetY = rowHeight * count

            // The circle's square is rowHeight - 4 wide and centred horizontally with a 2 px
            // inset; a 1000 x 1000 view gives rowHeight 100 and, for row 0, (452, 2, 548, 98). The
            // rect is stored on the ColumnData, and findColumnIndex uses it later for touches.
            column.rect.set(
                halfWidth - rowHeight / 2 + 2,
                offsetY + 2,
                halfWidth + rowHeight / 2 - 2,
                offsetY + rowHeight - 2
            )

            // Bar lengths are scaled relative to the largest count of either side
            run {
                // Every bar gets a fixed stub of a tenth of halfWidth, plus up to 60% of halfWidth
                // scaled by count / maxCount; for halfWidth 500, maxCount 20 and firstCount 10,
                // that is 10 / 20 * 300 = 150, so the left bar is 200 px long and ends at the
                // circle's edge.
                val rightNoItemRatio = 0.1f * halfWidth
                val freeSpacePerSide = halfWidth * 0.6f

                val partialWidthOne =
                    column.firstCount.toFloat() / max(maxCount, 1).toFloat() * freeSpacePerSide

                val partialWidthTwo =
                    column.secondCount.toFloat() / max(maxCount, 1).toFloat() * freeSpacePerSide

                // leftRect and rightRect are shared by all rows and are set again for each row.
                leftRect.set(
                    (halfWidth - (partialWidthOne + rightNoItemRatio) - (column.rect.width() / 2)).toInt(),
                    offsetY + 8,
                    halfWidth - column.rect.width() / 2,
                    rowHeight + offsetY - 8
                )

                rightRect.set(
                    (halfWidth + column.rect.width() / 2).toInt(),
                    offsetY + 8,
                    (halfWidth + column.rect.width() / 2 + (rightNoItemRatio + partialWidthTwo)).toInt(),
                    rowHeight + offsetY - 8
                )
            }

            // Must run after leftRect and rightRect are set for this row, because the bar shapes
            // are built from them.
            drawColumnBackground(column, canvas)

            // The size is set again on every row because drawColumn changes numberPaint's text
            // size when the column is not selected.
            numberPaint.textSize = leftRect.height() * 0.6f
            val textWidth = getTextWidth(numberPaint, column.firstCount.toString())
            val textHeight = getTextHeight(numberPaint, column.firstCount.toString())
            // With centred alignment the x is the text's centre, placed one text width past the
            // bar's outer end; a zero count draws no bar, so the number is placed from the stub's
            // inner edge instead. Adding half the text height to the centre y roughly centres the
            // digits vertically.
            canvas.drawText(
                column.firstCount.toString(),
                (if (column.firstCount == 0) leftRect.right else leftRect.left) - textWidth.toFloat(),
                leftRect.centerYF + textHeight / 2,
                numberPaint
            )

            val placeTwoTextWidth =
                getTextWidth(numberPaint, column.secondCount.toString())
            val placeTwoTextHeight =
                getTextHeight(numberPaint, column.secondCount.toString())
            // Mirror of the left count: one text width past the right bar's outer end, or past its
            // inner edge when secondCount is 0.
            canvas.drawText(
                column.secondCount.toString(),
                (if (column.secondCount == 0) rightRect.left else rightRect.right) + placeTwoTextWidth.toFloat(),
                rightRect.centerYF + placeTwoTextHeight / 2,
                numberPaint
            )

            drawColumn(column, canvas)

        }

    }

    /**
     * Returns true for every event, including ACTION_DOWN, so the view keeps receiving the gesture
     * and gets the ACTION_UP that triggers selection.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
            }

            MotionEvent.ACTION_UP -> {
                val columnIndex = findColumnIndex(event.x, event.y)

                Timber.tag(ParitySelectionView::class.simpleName.toString())
                    .d(columnIndex.toString())

                // findColumnIndex returns -1 when no circle contains the point, and this check
                // filters that out.
                if (columnIndex >= 0 && columnIndex < columns.size) {
                    onColumnSelectedCallback?.visit(columns[columnIndex])
                }

            }

            MotionEvent.ACTION_MOVE -> {
            }
        }
        return true
    }

    /**
     * Rect.contains includes the left and top edges but not the right and bottom ones; the rects
     * hold whatever the last onDraw set.
     */
    private fun findColumnIndex(x: Float, y: Float): Int {
        return columns.indexOfFirst { it.rect.contains(x.toInt(), y.toInt()) }
    }

    private fun drawColumn(column: ColumnData, canvas: Canvas) {
        // The locals shadow the fields, so the rest of the method runs the same way for selected
        // and unselected columns.
        val circlePaint = if (column.isSelected) selectedCirclePaint else circlePaint
        val numberPaint = if (column.isSelected) selectedNumberPaint else numberPaint
        val labelPaint = if (column.isSelected) selectedLabelPaint else labelPaint

        // Both sizes follow the smaller side of the circle's square: half of it for the amount, a
        // quarter for the label.
        numberPaint.textSize = min(column.rect.width(), column.rect.height()).toFloat() * 0.5f
        labelPaint.textSize = min(column.rect.width(), column.rect.height()).toFloat() * 0.25f

        canvas.drawCircle(
            column.rect.centerXF,
            column.rect.centerYF,
            column.rect.width() / 2f,
            circlePaint
        )

        val amount = "${column.count}"
        val label = context.getString(column.labelRes)

        val amountTextWidth = getTextWidth(numberPaint, amount) / 2
        val amountTextHeight = getTextHeight(numberPaint, amount)

        val labelTextWidth = getTextWidth(labelPaint, label) / 2
        val labelTextHeight = getTextHeight(labelPaint, label)

        val diff = abs(amountTextHeight - labelTextHeight)

        // With centred alignment, shifting the amount left by half the label width and the label
        // right by half the amount width plus 4 px puts them side by side around the centre, with
        // a 4 px gap.
        canvas.drawText(
            amount,
            column.rect.centerXF - labelTextWidth,
            column.rect.centerYF + amountTextHeight / 2,
            numberPaint,
        )

        // Raising the label by diff lines its top up with the amount's top: an amount height of
        // 40, a label height of 20 and a centre y of 100 put the amount baseline at 120 and the
        // label baseline at 100, both tops near 80.
        canvas.drawText(
            label,
            column.rect.centerXF + amountTextWidth + 4,
            column.rect.centerYF + (amountTextHeight / 2) - diff,
            labelPaint,
        )

    }

    private fun drawColumnBackground(column: ColumnData, canvas: Canvas) {

        // A side uses the highlight paint when its count equals that side's maximum, so tied
        // columns are all highlighted.
        val pathPaintOne = when (column.firstCount) {
            maxFirstCount -> selectedPathPaint
            else -> pathPaint
        }
        val pathPaintTwo = when (column.secondCount) {
            maxSecondCount -> selectedPathPaint
            else -> pathPaint
        }

        // A zero count draws no bar, only its number. Both short ends of the shape are concave
        // quadratic curves, and the one beside the circle is deeper (control offset width / 4
        // against width / 6).
        if (column.firstCount != 0) {
            path.reset()
            path.moveTo(leftRect.left.toFloat(), leftRect.top.toFloat())
            path.quadTo(
                leftRect.left.toFloat() + column.rect.width() / 6, leftRect.centerYF,
                leftRect.left.toFloat(), leftRect.bottom.toFloat()
            )
            path.lineTo(leftRect.right.toFloat(), leftRect.bottom.toFloat())
            path.quadTo(
                leftRect.right.toFloat() - column.rect.width() / 4, leftRect.centerYF,
                leftRect.right.toFloat(), leftRect.top.toFloat()
            )
            path.lineTo(leftRect.left.toFloat(), leftRect.top.toFloat())
            path.close()
            canvas.drawPath(path, pathPaintOne)
        }

        // Mirror image of the left bar built from rightRect; it reads some top and bottom values
        // from leftRect, which match because onDraw gives both rects the same vertical bounds.
        if (column.secondCount != 0) {
            path.reset()
            path.moveTo(rightRect.right.toFloat(), leftRect.top.toFloat())
            path.quadTo(
                rightRect.right.toFloat() - column.rect.width() / 6, rightRect.centerYF,
                rightRect.right.toFloat(), rightRect.bottom.toFloat()
            )
            path.lineTo(rightRect.left.toFloat(), leftRect.bottom.toFloat())
            path.quadTo(
                rightRect.left.toFloat() + column.rect.width() / 4, rightRect.centerYF,
                rightRect.left.toFloat(), rightRect.top.toFloat()
            )
            path.lineTo(leftRect.right.toFloat(), leftRect.top.toFloat())
            path.close()
            canvas.drawPath(path, pathPaintTwo)
        }

    }

    /**
     * Width of the tight glyph bounds, which can differ slightly from the advance width that
     * measureText reports.
     */
    private fun getTextWidth(textPaint: Paint, text: String): Int {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.width()
    }

    private fun getTextHeight(textPaint: Paint, text: String): Int {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.height()
    }

}
